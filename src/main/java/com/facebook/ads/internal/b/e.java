/*
 * Computes what fraction of a view's measured area is on screen and not covered by other views.
 * a() returns 0 unless the screen is on, usable past the lock screen, and the view is shown with a
 * measured size. It then gathers the rectangles of views drawn above the target: later siblings at
 * each level up the parent chain, descending into groups with transparent backgrounds. The union
 * area of those rectangles, with and without the view's own visible rectangle, gives the view's
 * uncovered visible area. All methods are static and share no state.
 */
package com.facebook.ads.internal.b;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.Vector;

public class e {
    /**
     * Without a background, or on API 19+ with a background alpha of 0, a view counts as
     * see-through.
     */
    private static boolean hasTransparentBackground(View v) {
        return (v.getBackground() == null) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && v.getBackground().getAlpha() <= 0);
    }

    // Visible rectangles of a view, descending into groups whose background is transparent
    private static Vector<Rect> getVisibleRects(View v) {
        Vector<Rect> rects = new Vector<>();
        if (!v.isShown() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && v.getAlpha() <= 0.0f)) {
            return rects;
        }
        // A transparent group hides nothing itself, so only its children's rectangles are
        // collected, not the group's bounds.
        if ((v instanceof ViewGroup) && hasTransparentBackground(v)) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                rects.addAll(getVisibleRects(group.getChildAt(i)));
            }
            return rects;
        }
        Rect rect = new Rect();
        if (v.getGlobalVisibleRect(rect)) {
            rects.add(rect);
        }
        return rects;
    }

    // Binary search in a sorted array; -1 if the value is absent
    private static int indexOf(int[] arr, int val) {
        // Precondition: arr is sorted ascending. If the value occurs more than once, any one of
        // its indices may be returned.
        int index = -1;
        int lo = 0;
        int hi = arr.length;
        while (lo < hi) {
            int mi = ((hi - lo) / 2) + lo;
            if (arr[mi] == val) {
                index = mi;
                break;
            } else if (arr[mi] > val) {
                hi = mi;
            } else {
                lo = mi + 1;
            }
        }
        return index;
    }

    // Area of the union of the rectangles, computed on a grid of their sorted edge coordinates
    private static int getUnionArea(Vector<Rect> rects) {
        int szRects = rects.size();
        int[] xCoords = new int[(szRects * 2)];
        int[] yCoords = new int[(szRects * 2)];
        // visited[i][j] marks the grid cell spanning xCoords[i-1]..xCoords[i] and
        // yCoords[j-1]..yCoords[j]. Marking starts at start+1, so index 0 is never set and the
        // area loop never reads index -1. Example: (0,0,10,10) and (5,5,15,15) give edges
        // 0,5,10,15 on both axes. That makes seven marked 5x5 cells, for an area of 175. An empty
        // vector returns 0.
        boolean[][] visited = new boolean[xCoords.length][yCoords.length];
        int szX = 0;
        int szY = 0;
        for (int i = 0; i < szRects; i++) {
            Rect rect = rects.elementAt(i);
            xCoords[szX++] = rect.left;
            // Bottom and top are stored in either order; sorting makes their order irrelevant.
            yCoords[szY++] = rect.bottom;
            xCoords[szX++] = rect.right;
            yCoords[szY++] = rect.top;
        }
        Arrays.sort(xCoords);
        Arrays.sort(yCoords);
        for (int i = 0; i < szRects; i++) {
            Rect rect = rects.elementAt(i);
            int xStartIndex = indexOf(xCoords, rect.left);
            int xEndIndex = indexOf(xCoords, rect.right);
            int yStartIndex = indexOf(yCoords, rect.top);
            int yEndIndex = indexOf(yCoords, rect.bottom);
            for (int xIndex = xStartIndex + 1; xIndex <= xEndIndex; xIndex++) {
                for (int yIndex = yStartIndex + 1; yIndex <= yEndIndex; yIndex++) {
                    visited[xIndex][yIndex] = true;
                }
            }
        }
        int coveredArea = 0;
        for (int ix = 0; ix < szRects * 2; ix++) {
            for (int iy = 0; iy < szRects * 2; iy++) {
                if (visited[ix][iy]) {
                    // Cells between duplicate coordinates have zero width or height, so they add
                    // nothing.
                    coveredArea += (xCoords[ix] - xCoords[ix - 1]) * (yCoords[iy] - yCoords[iy - 1]);
                }
            }
        }
        return coveredArea;
    }

    // Rectangles of views drawn above the given one: later siblings, then up the parent chain
    private static Vector<Rect> getOverlappingRects(View v) {
        Vector<Rect> rects = new Vector<>();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v.getParent();
            // In default drawing order, children with a higher index are drawn later and therefore
            // cover this view.
            for (int i = group.indexOfChild(v) + 1; i < group.getChildCount(); i++) {
                rects.addAll(getVisibleRects(group.getChildAt(i)));
            }
            // Recursion stops at the first parent that is not a ViewGroup, such as the view root.
            rects.addAll(getOverlappingRects(group));
        }
        return rects;
    }

    private static boolean isViewShown(View v) {
        // Needs window and view VISIBLE, a measured size, and on API 11+ an alpha of at least 0.9.
        return v != null && v.isShown() && v.getWindowVisibility() == View.VISIBLE && v.getVisibility() == View.VISIBLE && v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !(v.getAlpha() < 0.9f));
    }

    private static boolean isScreenShown(Context c) {
        // A null context skips the screen check entirely.
        if (c == null) {
            return true;
        }
        try {
            if (!((PowerManager) c.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                return false;
            }
            boolean foreground = false;
            if (c instanceof Activity) {
                Window window = ((Activity) c).getWindow();
                if (window != null) {
                    int flags = window.getAttributes().flags;
                    // Either flag lets the window show over the lock screen.
                    if ((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0 || (flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0) {
                        foreground = true;
                    }
                }
            }
            return !(((KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode() && !foreground);
        } catch (Exception e) {
            // Any failure reading the system services counts as the screen not being shown.
            return false;
        }
    }

    public static double a(View view, Context context) {
        double ratio = 0.0d;
        if (isScreenShown(context) && isViewShown(view)) {
            Rect displayRect = new Rect();
            if (view.getGlobalVisibleRect(displayRect)) {
                // Example: a fully visible 100x100 view has overlaps covering 40x100 of it plus
                // 20x20 outside it. The overlaps' union is 4400, and with the view added it is
                // 10400. The difference is 6000, so the ratio is 0.6.
                Vector<Rect> overlappingRects = getOverlappingRects(view);
                int overlappingArea = getUnionArea(overlappingRects);
                overlappingRects.add(displayRect);
                // Divides by the measured size, so clipping also lowers the ratio. isViewShown ensures the
                // size is positive.
                ratio = (double) (getUnionArea(overlappingRects) - overlappingArea) / (view.getMeasuredHeight() * view.getMeasuredWidth());
            }
        }
        return ratio;
    }
}
