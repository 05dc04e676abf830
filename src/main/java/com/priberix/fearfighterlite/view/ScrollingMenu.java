/*
 * Draws a list of bitmaps as a carousel on an ellipse and lets horizontal drags spin it. Touch
 * moves change the shared rotation angle and step selection whenever the accumulated spin passes
 * half the gap between items. Releasing computes the angle that brings the selection to the front,
 * starts a MenuAligner on a fresh Timer to ease rotation there, and reports the selection to the
 * listener after changeDelay. onDraw places, scales and fades each bitmap from its index and the
 * current rotation. init must run before touch or drawing because it sets the listener, bitmaps,
 * scale and heightFactor.
 */
package com.priberix.fearfighterlite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollingMenu extends View {

    private List<Bitmap> menuPoints;
    /**
     * Cleared on touch-down to stop a running aligner's loop and set on release to let the new one
     * run; volatile because the aligner reads it on its timer thread.
     */
    private volatile boolean changeMenu;
    direction dir;
    double rotation;
    private int menuCount;
    int selection = 0;
    double deltaRotation = 0;
    float initialScale;
    float ellipseWidth;
    /**
     * Radians per pixel of horizontal drag, so a 100 px drag turns 1 radian.
     */
    final double rotationRate = 0.01;
    float lastX, lastY, currentX, currentY;
    private Long changeDelay;
    Paint paint;
    private Timer menuAlignerTimer;
    private MenuAligner menuAligner;
    private int heightFactor;

    private ScrollingMenuListener listener;

    public ScrollingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void init(ScrollingMenuListener listener, float viewWidth, int heightFactor, List<Bitmap> menuPoints) {
        this.listener = listener;
        this.menuPoints = menuPoints;
        this.menuCount = menuPoints.size();
        this.heightFactor = heightFactor;
        dir = direction.NONE;
        rotation = Math.PI / 2;
        // The first bitmap at full scale spans half the view width; menuPoints must not be empty
        // because get(0) is read.
        initialScale = (viewWidth / 2) / menuPoints.get(0).getWidth();
        int centralBitmapWidth = menuPoints.get(0).getWidth();
        // The horizontal radius works out to a third of the view width whatever the bitmap size,
        // e.g. 900 px gives 300.
        ellipseWidth = viewWidth / 2 - centralBitmapWidth * initialScale / 3;
        changeDelay = 100L;
    }

    /**
     * Synchronized with the aligner's steps, so a drag and a snap never overwrite each other's
     * rotation.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            changeMenu = false;
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = event.getX();
            currentY = event.getY();
            float deltaX = Math.abs(currentX - lastX);
            // Only RIGHT reverses the mapping; with dir at NONE, as init sets it, dragging right
            // lowers rotation and dragging left raises it.
            if (dir == direction.RIGHT) {
                if (currentX > lastX) {
                    rotation += rotationRate * deltaX;
                    deltaRotation += rotationRate * deltaX;
                } else {
                    rotation -= rotationRate * deltaX;
                    deltaRotation -= rotationRate * deltaX;
                }
            } else {
                if (currentX > lastX) {
                    rotation -= rotationRate * deltaX;
                    deltaRotation -= rotationRate * deltaX;
                } else {
                    rotation += rotationRate * deltaX;
                    deltaRotation += rotationRate * deltaX;
                }
            }

            // Items sit 2π/menuCount apart; passing half that gap advances selection and subtracts
            // a whole gap. With 4 items the gap is about 1.571 and the threshold about 0.785, so
            // 0.8 becomes about -0.771.
            if (deltaRotation > (Math.PI / menuCount)) {
                deltaRotation = deltaRotation - (Math.PI / (menuCount / 2.0));
                increaseSelection();
            }
            if (deltaRotation < -(Math.PI / menuCount)) {
                deltaRotation = deltaRotation + (Math.PI / (menuCount / 2.0));
                decreaseSelection();
            }

        lastX = currentX;
        lastY = currentY;
    } else if(event.getAction() ==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){

        // keep angles within (-PI/2, 3*PI/2]
        double needRotation = selection * Math.PI / (menuCount / 2.0) + Math.PI / 2;
        if(needRotation> Math.PI/2+Math.PI){needRotation-=2*Math.PI;}
        if(needRotation<-Math.PI/2){needRotation+=2*Math.PI;}
        if(rotation> Math.PI/2+Math.PI){rotation-=2*Math.PI;}
        if(rotation<-Math.PI/2){rotation+=2*Math.PI;}
        // The target is taken on the same turn as rotation, so a snap across the wrap is short.
        if(needRotation-rotation>Math.PI){needRotation-=2*Math.PI;}
        // Example with 4 items: selection 3 gives 2π, wrapped to 0; with rotation 4.6 the
        // difference exceeds π, so the target moves back to 2π and the snap is +1.68 instead of
        // -4.6.
        if(rotation-needRotation>Math.PI){needRotation+=2*Math.PI;}
        // Resetting the accumulator makes the next drag measure its half-gap threshold from the
        // snapped position.
        deltaRotation = 0;
        changeMenu = true;
        // The listener runs 100 ms later with whatever selection holds then, not a value captured
        // now.
        ScrollingMenu.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onScrollingMenuSelected(selection);
            }
        }, changeDelay);

        // Each release ends the previous Timer's thread and starts a new Timer, and the aligner
        // writes rotation from that timer's thread.
        if (menuAlignerTimer != null) {
            menuAlignerTimer.cancel();
        }
        menuAlignerTimer = new Timer();
        menuAligner = new MenuAligner(rotation, needRotation);
        menuAlignerTimer.schedule(menuAligner, 0);
    }
    // Normalizing after every event, moves included, keeps rotation within (-π/2, 3π/2] during
    // drags too.
    if(
    rotation>Math.PI/2+Math.PI)

    {
        rotation -= 2 * Math.PI;
    }
    if(rotation<-Math.PI/2)

    {
        rotation+=2*Math.PI;
    }
    invalidate();
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
}

    private void increaseSelection(){
        selection++;
        if(selection>menuCount-1){selection=0;}
    }

    private void decreaseSelection(){
        selection--;
        if(selection<0){selection=menuCount-1;}
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int centerX = (getWidth() / 2);
        // heightFactor gives both the vertical radius and the center, so y spans 0 to twice that
        // value; height 600 with factor 3 gives 0 to 400.
        int centerY = (getHeight() / heightFactor);
        for (int i = 0; i < menuCount; i++) {
            // Starts one past the selection and wraps once, so the selected bitmap is drawn last,
            // on top; one subtraction is enough because index is at most 2·menuCount-1.
            int index = selection + (1 + i);
            if (index > menuCount-1) {
                index = index - menuCount;
            }
            // At the snapped rotation the selected index lands at angle -π/2: sin is -1, giving y
            // 0, scale equal to initialScale and alpha 255; the opposite point, with sin 1, gets
            // scale 0.1·initialScale and alpha 62.
            double angle = index * Math.PI / (menuCount/2.0) - rotation;
            int x = (int) (ellipseWidth * Math.cos(angle) + centerX);
            int y = (int) (centerY * Math.sin(angle) + centerY);
            double scale = ((-0.9 * Math.sin(angle) / 2 + 0.55) * initialScale);
            canvas.save();

            // Coordinates are divided by scale because the canvas is scaled, so the bitmap lands
            // at x,y in view pixels, horizontally centered on x.
            canvas.scale((float) scale, (float) scale);

            paint.setAlpha((int) (-96.5 * Math.sin(angle) + 158.5));
            canvas.drawBitmap(menuPoints.get(index), (float) ((x / scale) - menuPoints.get(index).getWidth() / 2), (float) (y / scale), paint);
            canvas.restore();
        }
    }

    public interface ScrollingMenuListener{
        void onScrollingMenuSelected(int position);
    }

    enum direction {
        LEFT, RIGHT, NONE
    }

    class MenuAligner extends TimerTask {

        double currentRotation, targetRotation;

        public MenuAligner(double currentRotation, double targetRotation) {
            this.currentRotation = currentRotation;
            this.targetRotation = targetRotation;
        }

        @Override
        public void run() {
            // The step is fixed from the start and target angles, so about ten 10 ms steps bring
            // rotation within 0.01, where it is set exactly and the loop ends.
            double alignRate = this.targetRotation - this.currentRotation;
            // The loop also ends when a touch-down clears changeMenu or the thread is interrupted
            // during its sleep.
            while (changeMenu) {
                synchronized (ScrollingMenu.this) {
                    rotation += alignRate/10.0;

                    if (Math.abs(rotation - this.targetRotation) < 0.01) {
                        rotation = this.targetRotation;
                        // postInvalidate is used because this runs on the timer thread, not the UI
                        // thread.
                        postInvalidate();
                        break;
                    } else {
                        postInvalidate();
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
    }
}
