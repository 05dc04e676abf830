/*
 * Collects dialog text, button labels, click listeners and a cancellable flag through chained
 * setters that return this, then builds and shows an AlertDialog from them when show() is called.
 * The Context comes from the constructor, which the Dagger adapter fills from the graph's Context
 * binding. That Context resolves string resource ids at set time and must be a live Activity for
 * show() to do anything. Nothing clears the fields, so one instance reused across show() calls
 * keeps earlier labels and listeners. The last created dialog is kept so isShowing() can report on
 * it.
 */
package com.priberix.fearfighterlite.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;

import com.priberix.fearfighterlite.R;

import javax.inject.Inject;

public class DialogWrapper {

    private Context context;
    /**
     * Replaced on every successful show() and null until the first one, which isShowing() treats
     * as not showing.
     */
    private AppCompatDialog dialog;
    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;
    private String neutralButton;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    /**
     * Defaults to true, so the dialog can be cancelled unless setCancellable(false) is called
     * before show().
     */
    private boolean cancellable = true;

    @Inject
    public DialogWrapper(Context context) {
        this.context = context;
    }

    public DialogWrapper setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogWrapper setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogWrapper setNeutralListener(DialogInterface.OnClickListener neutralListener) {
        this.neutralListener = neutralListener;
        return this;
    }

    public DialogWrapper setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Resolves the resource at once through the stored context, so the text is fixed at this call
     * rather than at show().
     */
    public DialogWrapper setTitle(@StringRes int titleStringId) {
        this.title = context.getString(titleStringId);
        return this;
    }

    public DialogWrapper setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogWrapper setMessage(@StringRes int messageTextId) {
        this.message = context.getString(messageTextId);
        return this;
    }

    public DialogWrapper setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public DialogWrapper setPositiveButton(@StringRes int positiveButtonTextId) {
        this.positiveButton = context.getString(positiveButtonTextId);
        return this;
    }

    public DialogWrapper setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    public DialogWrapper setNegativeButton(@StringRes int negativeButtonTextId) {
        this.negativeButton = context.getString(negativeButtonTextId);
        return this;
    }

    public DialogWrapper setNeutralButton(String neutralButton) {
        this.neutralButton = neutralButton;
        return this;
    }

    public DialogWrapper setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * Does nothing when the context is not an Activity or the Activity is finishing, and dialog
     * keeps its previous value.
     */
    public void show() {
        if (canShowDialog(context)) {
            showDialog(context);
        }
    }

    private void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancellable);
        buildButtons(builder);
        dialog = builder.create();
        dialog.show();
        // The button is recolored only after show(), because the dialog creates its button views
        // when it is shown.
        setNegativeButtonTextColor();
    }

    private void setNegativeButtonTextColor() {
        ((AlertDialog) dialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    private void buildButtons(AlertDialog.Builder builder) {
        // A button is added only when it has both a non-empty label and a listener, so a label set
        // without a listener produces no button.
        if (!TextUtils.isEmpty(positiveButton) && positiveListener != null) {
            builder.setPositiveButton(positiveButton, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeButton) && negativeListener != null) {
            builder.setNegativeButton(negativeButton, negativeListener);
        }
        if (!TextUtils.isEmpty(neutralButton) && neutralListener != null) {
            builder.setNeutralButton(neutralButton, neutralListener);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private boolean canShowDialog(Context context) {
        // An application or service context fails the instanceof test and yields false.
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Overwrites the title, message, positive label and listener, then shows; negative or neutral
     * labels and listeners set earlier on this instance remain and can add more buttons.
     */
    public void showSimpleErrorDialog(String errorMessage){
        setTitle(context.getResources().getString(R.string.error));
        setMessage(errorMessage);
        setPositiveButton(context.getResources().getString(R.string.ok));
        setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        show();
    }
}
