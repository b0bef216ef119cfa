/*
 * Geometry helpers for labelled shapes: parse a coordinate string into points, take the points'
 * bounding rectangle, order four corner points clockwise from the top-left, and measure how far a
 * point lies from a rectangle's center. The points from toPointList can be passed straight to
 * getRect and sortRectPoint; the methods share no state.
 */
package cn.com.pelrara.publicinspect.dealhelper.util;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.ArrayList;

/**
 * @Description:标注工具类
 */
public class LabelUtil
{
    /**
     * 描点初始化 坐标串转List
     * 
     * @param labelCoor
     *            坐标串
     * @return List of PointF
     */
    public static ArrayList<PointF> toPointList(String labelCoor)
    {
        ArrayList<PointF> list = new ArrayList<PointF>();
        // The input needs at least one ';' and one ','. A lone "3,4" with no ';' therefore yields
        // an empty list, and null or empty input does too; the result is never null.
        if (labelCoor == null || "".equals(labelCoor)
                || !labelCoor.contains(";") || !labelCoor.contains(","))
        {
            return list;
        }
        // Example: "10,20;30,40;" splits into "10,20" and "30,40" (String.split drops the trailing
        // empty piece), giving points (10,20) and (30,40). A piece with no comma, or one starting
        // with a comma, is skipped.
        String[] tempArr = labelCoor.split(";");
        for (String tp : tempArr)
        {
            if (tp != null && tp.indexOf(",") > 0)
            {
                float x = TypeConvert.parseFloat(
                        tp.substring(0, tp.indexOf(",")), 0f);
                float y = TypeConvert.parseFloat(
                        tp.substring(tp.indexOf(",") + 1), 0f);
                list.add(new PointF(x, y));
            }
        }
        return list;
    }

    /**
     * 描点初始化 List确定Rect
     * 
     * @param list
     *            List of PointF
     * @return Rect
     */
    public static RectF getRect(ArrayList<PointF> list)
    {
        // A null or empty list returns null; otherwise the result is the bounding box of all
        // points. Starting the extremes at Integer.MAX_VALUE and MIN_VALUE lets the first point
        // set all four bounds, and a single point gives a zero-size rect.
        RectF rect = null;
        if (list != null && list.size() > 0)
        {
            float maxX = Integer.MIN_VALUE, minX = Integer.MAX_VALUE;
            float maxY = Integer.MIN_VALUE, minY = Integer.MAX_VALUE;
            for (PointF pf : list)
            {
                if (pf.x < minX)
                {
                    minX = pf.x;
                }
                if (pf.x > maxX)
                {
                    maxX = pf.x;
                }

                if (pf.y < minY)
                {
                    minY = pf.y;
                }
                if (pf.y > maxY)
                {
                    maxY = pf.y;
                }
            }
            rect = new RectF(minX, minY, maxX, maxY);
        }
        return rect;
    }

    /**
     * 给定点排序 float[8]自左上 顺时针方向排序存储点
     * 
     * @param list
     * @return float[8]
     */
    public static float[] sortRectPoint(ArrayList<PointF> list)
    {
        // Any list size other than 4 returns null.
        float[] result = null;
        if (list != null && list.size() == 4)
        {
            // This pass insertion-sorts the four points by x ascending. Each point goes before the
            // first entry whose x is not smaller, so a point with an equal x lands ahead of the
            // earlier one.
            ArrayList<PointF> rtnList = new ArrayList<PointF>();
            result = new float[8];
            for (PointF p : list)
            {
                int size = rtnList.size();
                if (size == 0)
                {
                    rtnList.add(p);
                }
                else
                {
                    for (int i = 0; i < rtnList.size(); i++)
                    {
                        if (!(p.x > rtnList.get(i).x))
                        {
                            rtnList.add(i, p);
                            break;
                        }
                        else
                        {
                            if (i == rtnList.size() - 1)
                            {
                                rtnList.add(p);
                                break;
                            }
                        }
                    }
                }
            }
            // The two leftmost points become top-left (slots 0-1) and bottom-left (slots 6-7) by
            // y, and the two rightmost become top-right (2-3) and bottom-right (4-5), with y
            // growing downward. Example: (0,0),(10,0),(10,5),(0,5) gives 0,0,10,0,10,5,0,5.
            if (rtnList.get(0).y <= rtnList.get(1).y)
            {
                result[0] = rtnList.get(0).x;
                result[1] = rtnList.get(0).y;

                result[6] = rtnList.get(1).x;
                result[7] = rtnList.get(1).y;
            }
            else
            {
                result[0] = rtnList.get(1).x;
                result[1] = rtnList.get(1).y;

                result[6] = rtnList.get(0).x;
                result[7] = rtnList.get(0).y;
            }
            if (rtnList.get(2).y <= rtnList.get(3).y)
            {
                result[2] = rtnList.get(2).x;
                result[3] = rtnList.get(2).y;

                result[4] = rtnList.get(3).x;
                result[5] = rtnList.get(3).y;
            }
            else
            {
                result[2] = rtnList.get(3).x;
                result[3] = rtnList.get(3).y;

                result[4] = rtnList.get(2).x;
                result[5] = rtnList.get(2).y;
            }
        }
        return result;
    }

    /**
     * 判断某点是否在矩形内，在则返回到矩形中心的距离
     * 
     * @param x_param
     *            点的x
     * @param y_param
     *            点的y
     * @param x_rect
     *            矩形左上点的x
     * @param y_rect
     *            矩形左上点的y
     * @param w_rect
     *            矩形宽
     * @param h_rect
     *            矩形高
     * @return 到中心的距离，不在矩形内返回 -1
     */
    public static int inRec(int x_param, int y_param, int x_rect, int y_rect,
            int w_rect, int h_rect)
    {
        if ((x_param >= x_rect && x_param <= x_rect + w_rect)
                && (y_param >= y_rect && y_param <= y_rect + h_rect))
        {
            // (x-a)*(x-a) + (y-b)*(y-b) = R*R
            int a = x_param - x_rect - w_rect / 2;
            // The distance is measured to the center using integer halves of width and height,
            // then truncated to int. Example: rect (0,0,10,10) and point (3,4) give a=-2, b=-1 and
            // sqrt(5)≈2.24, returning 2. Points on the edges count as inside.
            int b = y_param - y_rect - h_rect / 2;
            double distance = Math.sqrt(a * a + b * b);
            return (int) distance;
        }
        return -1;
    }
}
