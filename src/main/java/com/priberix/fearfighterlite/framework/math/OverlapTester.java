package com.priberix.fearfighterlite.framework.math;

/**
 * Collision tests between triangles, rectangles and points. Shapes count as overlapping when they
 * share any point, so one shape lying wholly inside the other overlaps. Results do not depend on
 * the triangles' winding order. Empty shapes (a rectangle without width or height, a triangle
 * with its vertices on one line) never overlap anything.
 */
public class OverlapTester {

    public static boolean overlapTriangleRectangle(Triangle triangle, Rectangle rectangle) {
        if (isEmpty(triangle) || rectangle.width <= 0 || rectangle.height <= 0) {
            return false;
        }
        Vector2 p1 = triangle.point1;
        Vector2 p2 = triangle.point2;
        Vector2 p3 = triangle.point3;

        // Separating axis test: the rectangle's two axes first, then the triangle's edge normals.
        float minX = Math.min(p1.x, Math.min(p2.x, p3.x));
        float maxX = Math.max(p1.x, Math.max(p2.x, p3.x));
        if (maxX < rectangle.x || minX > rectangle.x + rectangle.width) {
            return false;
        }
        float minY = Math.min(p1.y, Math.min(p2.y, p3.y));
        float maxY = Math.max(p1.y, Math.max(p2.y, p3.y));
        if (maxY < rectangle.y || minY > rectangle.y + rectangle.height) {
            return false;
        }
        return !edgeSeparates(p1, p2, p3, rectangle)
                && !edgeSeparates(p2, p3, p1, rectangle)
                && !edgeSeparates(p3, p1, p2, rectangle);
    }

    public static boolean overlapTriangles(Triangle t1, Triangle t2) {
        if (isEmpty(t1) || isEmpty(t2)) {
            return false;
        }
        return !edgeSeparates(t1.point1, t1.point2, t1.point3, t2)
                && !edgeSeparates(t1.point2, t1.point3, t1.point1, t2)
                && !edgeSeparates(t1.point3, t1.point1, t1.point2, t2)
                && !edgeSeparates(t2.point1, t2.point2, t2.point3, t1)
                && !edgeSeparates(t2.point2, t2.point3, t2.point1, t1)
                && !edgeSeparates(t2.point3, t2.point1, t2.point2, t1);
    }

    /**
     * True when the point lies inside the triangle or on its edge.
     */
    public static boolean PointInTriangle(Vector2 point, Triangle triangle) {
        if (isEmpty(triangle)) {
            return false;
        }
        float d1 = cross(triangle.point1, triangle.point2, point);
        float d2 = cross(triangle.point2, triangle.point3, point);
        float d3 = cross(triangle.point3, triangle.point1, point);
        boolean hasNegative = d1 < 0 || d2 < 0 || d3 < 0;
        boolean hasPositive = d1 > 0 || d2 > 0 || d3 > 0;
        // Inside means the same side of all three edges, whichever way the triangle winds.
        return !(hasNegative && hasPositive);
    }

    private static boolean isEmpty(Triangle triangle) {
        return cross(triangle.point1, triangle.point2, triangle.point3) == 0;
    }

    /**
     * Cross product of (b - a) and (p - a): positive when p is left of the line from a to b.
     */
    private static float cross(Vector2 a, Vector2 b, Vector2 p) {
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }

    /**
     * Whether the normal of edge a-b separates the triangle a, b, c from the rectangle.
     */
    private static boolean edgeSeparates(Vector2 a, Vector2 b, Vector2 c, Rectangle rectangle) {
        float normalX = a.y - b.y;
        float normalY = b.x - a.x;
        float centre = (rectangle.x + rectangle.width / 2) * normalX
                + (rectangle.y + rectangle.height / 2) * normalY;
        float extent = Math.abs(normalX) * rectangle.width / 2 + Math.abs(normalY) * rectangle.height / 2;
        return separated(a, c, normalX, normalY, centre - extent, centre + extent);
    }

    /**
     * Whether the normal of edge a-b separates the triangle a, b, c from the other triangle.
     */
    private static boolean edgeSeparates(Vector2 a, Vector2 b, Vector2 c, Triangle other) {
        float normalX = a.y - b.y;
        float normalY = b.x - a.x;
        float q1 = other.point1.x * normalX + other.point1.y * normalY;
        float q2 = other.point2.x * normalX + other.point2.y * normalY;
        float q3 = other.point3.x * normalX + other.point3.y * normalY;
        return separated(a, c, normalX, normalY, Math.min(q1, Math.min(q2, q3)), Math.max(q1, Math.max(q2, q3)));
    }

    /**
     * Whether the other shape's projection, otherMin to otherMax, lies wholly beside the triangle's
     * on the normal: the edge a-b projects to one point and the apex c to the other end.
     */
    private static boolean separated(Vector2 a, Vector2 c, float normalX, float normalY,
                                     float otherMin, float otherMax) {
        float edge = a.x * normalX + a.y * normalY;
        float apex = c.x * normalX + c.y * normalY;
        return otherMax < Math.min(edge, apex) || otherMin > Math.max(edge, apex);
    }
}
