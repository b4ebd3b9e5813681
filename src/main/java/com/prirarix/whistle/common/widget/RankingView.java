/*
 * Shows a ranking as an icon or a number. Ranks 1 to 3 show one of three drawables from XML
 * attributes through normal ImageView drawing. Higher ranks draw the number as text centred in the
 * padded area, and zero or negative ranks draw nothing. setRank picks the drawable and requests a
 * redraw, onSizeChanged caches the centre point, and onDraw chooses between the two paths.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.UiUtils;

/**
 * 排名View
 */
public class RankingView extends ImageView {
    /**
     * 绘笔
     */
    private Paint rankPaint;
    /**
     * 排名图标集合
     */
    private Drawable[] rankDrawables = new Drawable[3];
    /**
     * 排名文字颜色
     */
    private int rankTextColor;
    /**
     * 排名
     */
    private int rank = 1;
    /**
     * 排名文字字体大小
     */
    private float rankTextSize;
    private float centerX;//居中横坐标
    private float centerY;//居中纵坐标

    public RankingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RankingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Reads the three rank drawables, the text colour (black by default) and the text size
        // from the RankingView styleable. The size defaults to 14 dp converted to pixels.
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.RankingView, 0, 0);
        //初始化三个排名图标
        rankDrawables[0] = typedArray.getDrawable(R.styleable.RankingView_firstDrawable);
        rankDrawables[1] = typedArray.getDrawable(R.styleable.RankingView_secondDrawable);
        rankDrawables[2] = typedArray.getDrawable(R.styleable.RankingView_thirdDrawable);
        //初始化文字颜色，默认是黑色
        rankTextColor = typedArray.getColor(R.styleable.RankingView_rankTextColor, Color.BLACK);
        rankTextSize = typedArray.getDimension(R.styleable.RankingView_rankTextSize, UiUtils.dpToPxFloat(14, getContext()));
        rankPaint = new TextPaint();
        rankPaint.setAntiAlias(true);//打开抗锯齿标志
        rankPaint.setColor(rankTextColor);
        rankPaint.setTextSize(rankTextSize);
        // STROKE draws outlined glyphs rather than filled ones.
        rankPaint.setStyle(Paint.Style.STROKE);//设置图形样式为空心
    }

    /**
     * 设置排名
     *
     * @param rank 排名第一，第二，第三显示图标，大于三显示数字，否则不显示
     */
    public final void setRank(int rank) {
        this.rank = rank;
        // Ranks 1 to 3 map to array indices 0 to 2. Any other rank clears the image, so only
        // onDraw's text, or nothing, appears.
        if (rank > 0 && rank <= 3) {
            setImageDrawable(rankDrawables[rank - 1]);
        } else {
            setImageDrawable(null);
        }
        // postInvalidate schedules the redraw and can also be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centre of the content box; the inner division is on ints. Width 101 with paddings 10 and
        // 20 gives 10 + 71/2 = 45.
        centerX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2;
        centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ranks outside 1 to 3 skip ImageView drawing, and only positive ones draw text.
        if (rank > 3 || rank <= 0) {
            if (rank > 0) {
                String rankText = String.valueOf(rank);
                rankPaint.setTextSize(rankTextSize);
                rankPaint.setColor(rankTextColor);
                Paint.FontMetrics fm = rankPaint.getFontMetrics();
                // drawText takes a baseline, so the baseline is placed half the font's
                // descent-minus-ascent span below centerY. Ascent -20 and descent 5 put it 12.5 px
                // below the centre.
                float textHeight = fm.descent - fm.ascent;
                float textWidth = rankPaint.measureText(rankText);
                canvas.drawText(rankText,
                        centerX - textWidth / 2,
                        centerY + textHeight / 2,
                        rankPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
