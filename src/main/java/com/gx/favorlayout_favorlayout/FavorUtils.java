/*
 * Static helpers for the favor views: dp to pixel conversion, a stable string-to-color pick from a
 * fixed palette, and random rising paths built from quadratic segments. One shared Random feeds
 * the path offsets.
 */
package com.gx.favorlayout_favorlayout;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavorUtils {
    private static Random random = new Random();
    private static final int[] colors = new int[]{
            16743904, 16744966, 6891482,
            56047, 61261, 16580670,
            16711680, 11731464, 12455700,
            15927309, 14680368, 14745956,
            14746005, 14680542, 14746078,
            7668192, 3867105, 1114592,
            9953, 153057, 98529,
            109281, 57057, 55986,
            123273, 188684, 3924225, 8773890,
            12182018, 14278912, 14730241,
            14772993, 14760705, 14752513,
            11408975, 12653654
    };


    /**
     * The result is truncated toward zero; for example 5 dp at density 2.75 gives 13.75, returned
     * as 13.
     */
    public static int dpToPx(int dp, Context ctx) {
   return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Polynomial hash with base 131 that wraps on overflow; masking the sign bit keeps the modulus
     * non-negative. Example: "ab" gives 97*131+98 = 12805. Null or empty input hashes to 0 and
     * picks the first entry.
     */
    public static int hashColor(String userName) {
        int hash = 0;
        if (userName != null) {
            for (int i = 0; i < userName.length(); i++) {
                hash = hash * 131 + userName.charAt(i);
            }
        }
        hash = hash & 0x7FFFFFFF;
        int idx = hash % colors.length;
        return colors[idx];
    }

    /**
     * 构造Path，路线起点，至少两个点
     *
     * @param randomPoint 贝塞尔第一个点，起点
     * @param segmentNum  分段数
     * @param endY        场地高度
     * @param pathSpread  贝塞尔的点范围
     */
    public static Path buildPath(PointF randomPoint, int segmentNum, int endY, int pathSpread) {

        // Collects segmentNum+1 points: the given point object itself, then points at evenly
        // stepped heights. With segmentNum 0 only the first point is added and the path stays
        // empty.
        List<PointF> pointList = new ArrayList<>();
        float startX = -1, startY;
        for (int i = 0; i <= segmentNum; i++) {
            if (0 == i) {
                pointList.add(randomPoint);
                startX = randomPoint.x;
                continue;
            }
            // The step uses integer division: endY 1000 and segmentNum 4 give y 750, 500, 250 and
            // 0.
            startY = endY - (endY / segmentNum) * i;
            PointF pointF = new PointF(0, 0);
            // A coin flip moves x left or right of the start by 0 to pathSpread-1; pathSpread must
            // be positive or nextInt throws.
            pointF.x = random.nextInt(100) % 2 == 0 ? startX + random.nextInt(pathSpread)
                    : startX - random.nextInt(pathSpread);
            pointF.y = startY;
            pointList.add(pointF);

        }
        Path path = new Path();
        // With a single point no moveTo is issued, leaving the path empty.
        if (pointList.size() > 1) {
            for (int i = 0; i < pointList.size(); i++) {
                PointF pointF = pointList.get(i);
                if (i == 0) {
                    path.moveTo(pointF.x, pointF.y);
                } else {
                    PointF last = pointList.get(i - 1);
                    // Each quadratic segment uses the previous point as control point and the
                    // current point as its end.
                    path.quadTo(last.x, last.y, pointF.x, pointF.y);
                }
            }
        }

        return path;
    }

}
