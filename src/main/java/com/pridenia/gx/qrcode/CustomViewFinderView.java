/*
 * Draws a scanner overlay on the barcode library's ViewfinderView: a mask over the whole canvas
 * with a rounded hole for a fixed scan square, and a gradient bar that moves down that square and
 * wraps to its top. The square is computed once in init from the screen size, and the library's
 * framing rects only decide whether drawing happens. Each onDraw moves the bar one step and
 * schedules the next frame about 16 ms later, repainting only the square.
 */
package com.pridenia.gx.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.pridenia.gx.R;
import com.pridenia.gx.utils.CommonUtils;
import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomViewFinderView extends ViewfinderView {
    /**
     * Frame delay in milliseconds; 16 ms gives roughly 60 frames per second.
     */
    private static long CUSTOME_ANIMATION_DELAY = 16L;
    //屏幕的宽高
    private int screenWidth = 0;
    private int screenHeight = 0;
    //扫描区域
    private Rect nowScanRect;

    private RectF buttonRect;
    private String text_btn = "个性化需求";

    private LinearGradient mLinearGradient;
    /**
     * Field initializers run after the superclass constructor, so getContext() and getResources()
     * already work here.
     */
    private int mLineColor = getContext().getResources().getColor(R.color.c_a_green);  //扫描边框颜色
    private float mLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());//扫描边框的宽度
    private float mLineRate = 0.05f;//扫描线条长度占扫描框边长的比值。
    /**
     * This is an int, so the compound add of the float speed truncates each step; at a speed of
     * 7.875 px, each frame moves the bar 7 px.
     */
    private int mScanLinePosition = 0;//扫描线bar条在y轴上开始移动的位置
    private float mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());//扫描线bar条在y轴上移动的速度
    /**
     * Has five stops, one for each color in mScanLineColor; the two arrays must stay the same
     * length.
     */
    private float[] mPositions = new float[]{0f, 0.4f, 0.5f, 0.6f, 1.0f};//渐变颜色的位置
    private float mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());//扫描线bar条的高度
    private int laserColor_center = getContext().getResources().getColor(R.color.orange_line2);//扫描线bar条的中心线颜色
    private int laserColor_light = getContext().getResources().getColor(R.color.orange_line1);//扫描线bar条的线颜色
    private int laserColor_light2 = getContext().getResources().getColor(R.color.topbar_bg); //扫描线bar条的背景
    /**
     * The colors are symmetric, going edge, light, center, light, edge, so the bar is brightest in
     * the middle of its width.
     */
    private int[] mScanLineColor = new int[]{laserColor_light2, laserColor_light, laserColor_center, laserColor_light, laserColor_light2}; //扫描线条的渐变颜色

    private float mDist = 0f;//扫描条偏移量（从顶部到扫描条位置）

    public CustomViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Needs the view's context to be an Activity; any other context throws ClassCastException.
        WindowManager window = ((Activity) getContext()).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // The square is three fifths of the screen width, centered horizontally, and starts a
        // quarter of the way down; on a 1080x1920 screen this gives left 216, top 480, right 864,
        // bottom 1128.
        int nowScanSize = (screenWidth * 3) / 5;
        int left = screenWidth / 5;
        int top = screenHeight / 4;
        int right = left + nowScanSize;
        int bottom = top + nowScanSize;
        nowScanRect = new Rect(left, top, right, bottom);
    }

    @SuppressLint("DrawAllocation")

    @Override
    public void onDraw(Canvas canvas) {
        this.refreshSizes();
        // Until both library rects exist, nothing is drawn and no next frame is scheduled from
        // here.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        Rect nrect = this.nowScanRect;
        Rect rect = this.previewFramingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (resultBitmap != null) {
            // Use the result color while a result bitmap is shown
            paint.setColor(resultColor);
        } else {
            //填充黑色地带
            // Set half-transparent scanner for each dark mode
            paint.setColor(maskColor);
        }
        canvas.drawRect(0, 0, width, height, paint);
        // 清除扫描区域的遮罩
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectF = new RectF();
        rectF.left = nrect.left;
        rectF.right = nrect.right;
        rectF.top = nrect.top;
        rectF.bottom = nrect.bottom;
        canvas.drawRoundRect(rectF, 13, 13, paint);
        paint.setXfermode(null);


        //扫描线的颜色
        paint.setColor(mLineColor);
        if (resultBitmap == null) {

            // With a 648 px square and 7 px steps, the bar reaches 651, which is more than 648,
            // and restarts at 0.
            mScanLinePosition += mScanLineDy;

            if (mScanLinePosition > nrect.height()) {
                mScanLinePosition = 0;
            }
            //创建线性颜色渐变
            mLinearGradient = new LinearGradient(nrect.left, nrect.top + mScanLinePosition, nrect.right, nrect.top + mScanLinePosition, mScanLineColor, mPositions, Shader.TileMode.CLAMP);
            paint.setShader(mLinearGradient);
            canvas.drawRect(nrect.left, nrect.top + mScanLinePosition, nrect.right, nrect.top + mScanLinePosition + mScanLineDepth, paint);
            paint.setShader(null);
        }


        // Request another update at the animation interval, but only repaint the laser line,
        // not the entire viewfinder mask.
        postInvalidateDelayed(CUSTOME_ANIMATION_DELAY, nrect.left, nrect.top, nrect.right, nrect.bottom);

    }

    /**
     * Outlined button two thirds as wide as rect, 48 dp below it and 40 dp tall; for rect 216..864
     * it spans 324..756. Its rect is kept in buttonRect.
     */
    private void drawButton(Canvas canvas, Rect rect) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.white));
        paint.setStrokeWidth(1);// 设置画笔的笔触为1像素
        paint.setStyle(Paint.Style.STROKE);// 设置画笔的样式为空心矩形
        int btnHeight = CommonUtils.dp2px(getContext(), 40);
        int left = rect.left + (rect.right - rect.left) / 6;
        int top = rect.bottom + CommonUtils.dp2px(getContext(), 48);
        int right = rect.right - (rect.right - rect.left) / 6;
        int bottom = rect.bottom + CommonUtils.dp2px(getContext(), 48) + btnHeight;
        buttonRect = new RectF(left, top, right, bottom);
        // 绘制一个空心的圆角矩形到画布上
        canvas.drawRoundRect(buttonRect, CommonUtils.dp2px(getContext(), 20), CommonUtils.dp2px(getContext(), 20), paint);
        paint.setColor(getContext().getResources().getColor(R.color.white));
        paint.setTextSize(CommonUtils.dp2px(getContext(), 14));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Averaging the box edges with the font's top and bottom offsets centers the text
        // vertically in the button.
        int baseline = (int) ((buttonRect.top + buttonRect.bottom - fontMetricsInt.top - fontMetricsInt.bottom) / 2f);
        canvas.drawText(text_btn, buttonRect.centerX(), baseline, paint);
    }

}
