/*
 * Draws white rounded-hexagon particles that start on a circle around the view's centre and then
 * shrink, fade and move inward as their life runs down. One 160-pixel bitmap holds the particle
 * shape, and every live particle is drawn from it. A repeating ValueAnimator calls updateParticles
 * on each frame; that method lowers every particle's life and asks for a redraw. onDraw turns each
 * live particle's life and angle into a position, an alpha and a scale. While scanning is false
 * and no particle is alive, the animator is cancelled and the finish listener is called on the UI
 * thread.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.ScanPoleAnimatorListener;

/**
 * 扫描杆
 */
// 此控件为扫描指示杆效果
public final class ScanPoleView extends View {

    /**
     * State of one particle: life acts as its clock, alpha and scale are multiplied by it when
     * drawn, and angle sets the direction from the centre.
     */
    public static final class Particle {
        public float scale = 1f;

        public int alpha;

        public float life;

        public float angle;

        public boolean alive;
    }

    public final Paint paint = new Paint();
    // 粒子列表
    public final ArrayList<Particle> particles = new ArrayList<>();
    // 通用动画
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    // 粒子运动插值器
    public final PathInterpolator interpolator = new PathInterpolator(0.2f, 1f, 0.4f, 0.0f);
    
    /**
     * Top-left corner at which a particle bitmap lands when its distance is zero, set so that the
     * 160-pixel bitmap is centred in the view.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Half the view's diagonal, the distance of a particle whose interpolated life is 1.
     */
    public float radius;
    // 单个粒子的位图（圆角六边形）
    public Bitmap bitmap;

    public ScanPoleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化 paint 画笔
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // 粒子形状 path 路线
        final Path path = new Path();
        // Outline of a hexagon with rounded corners, about 412 by 472 units; the 0.3397 scale
        // below shrinks it to about 140 by 160 pixels, so it fits the 160 by 160 bitmap.
        path.moveTo(213.097f, 1.862f);
        path.lineTo(405.584f, 112.994f);
        path.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        path.lineTo(412.181f, 346.685f);
        path.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        path.lineTo(213.097f, 469.244f);
        path.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        path.lineTo(7.416f, 358.112f);
        path.cubicTo(3.334f, 355.755f, 0.819f, 351.399f, 0.819f, 346.685f);
        path.lineTo(0.819f, 124.421f);
        path.cubicTo(0.819f, 119.707f, 3.334f, 115.351f, 7.416f, 112.994f);
        path.lineTo(199.903f, 1.862f);
        path.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        path.close();
        // 矩阵
        final Matrix matrix = new Matrix();
        // 对 矩阵应用缩放转换
        matrix.setScale(0.33970276f, 0.33970276f);
        // 转换 path 路径矩阵的转换
        path.transform(matrix);
        // 创建位图——单个粒子的大小
        bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // 将 图形路径 通过 画笔 来绘制此图形
        new Canvas(bitmap).drawPath(path, paint);

        // 初始化粒子，初始均未存活
        for (int i = 0; i < 40; ++i) {
            // Forty particles are made once and reused; a particle is drawn only while alive is
            // true.
            final Particle particle = new Particle();
            particle.alive = false;
            particles.add(particle);
        }

        // 设定动画重复
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // ValueAnimator calls updateParticles on each animation frame, and the infinite repeat
        // keeps frames coming until updateParticles cancels it. Started here with scanning false
        // and every particle dead, the first update cancels it again.
        animator.setDuration(95L);
        // 添加动画更新监听器（update）
        animator.addUpdateListener(animation -> updateParticles(ScanPoleView.this, animation));
        // 添加动画监听器 (listener)
        animator.addListener(new ScanPoleAnimatorListener(this));
        // 开始动画
        animator.start();
    }

    /**
     * Keeps the animator running while true; while false, updateParticles stops it once every
     * particle is dead.
     */
    public boolean scanning;

    /**
     * Sets scanning before restarting the animator so that the next update does not cancel it
     * straight away.
     */
    public final void startScanning() {
        scanning = true;
        animator.start();
    }

    public static final void updateParticles(ScanPoleView view, ValueAnimator animation) {

        // 衰减粒子生命值
        for (Particle particle : view.particles) {
            // Life falls by 0.04 per frame, so a particle starting at life 1 stays alive for about
            // 25 frames; dead particles keep dropping below zero.
            if ((particle.life -= 0.04f) <= 0) {
                particle.alive = false;
            }
        }
        if (!view.scanning) {
            // 所有粒子都未存活时取消动画并通知结束
            Iterator<Particle> iterator = view.particles.iterator();
            // The loop keeps reading only while particles are dead, so it reaches the last element
            // with hasNext false only when every particle is dead. One live particle ends the loop
            // early, and an empty list never cancels the animator.
            while (iterator.hasNext() && !iterator.next().alive) {
                if (!iterator.hasNext()) {
                    view.animator.cancel();
                    view.post(() -> notifyFinished(view));
                }
            }
        }
        // postInvalidate rather than invalidate lets this run from any thread.
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // 绘制当前粒子
        for (Particle particle : particles) {
            if (!particle.alive) {
                continue;
            }
            // 当前粒子与起点的距离
            float distance = radius * interpolator.getInterpolation(particle.life);
            // 当前粒子的坐标
            float x = offsetX + distance * (float) Math.sin(particle.angle);
            float y = offsetY + distance * (float) Math.cos(particle.angle);
            // 设置当前粒子透明度
            paint.setAlpha((int) (particle.alpha * particle.life));
            // 设置缩放比例
            final float scale = particle.scale * particle.life;
            // The scale is about the view centre, so it shrinks both the bitmap and its offset
            // from the centre; save and restore keep the scale from carrying over to the next
            // particle.
            canvas.save();
            // 以视图中心缩放
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            // 对画布画图
            canvas.drawBitmap(bitmap, x, y, paint);
            canvas.restore();
        }
    }

    /**
     * Runs from the task posted in updateParticles; with no listener set it does nothing.
     */
    public static final void notifyFinished(ScanPoleView view) {
        final FinishListener listener = view.finishListener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Subtracting 80, half the bitmap side, centres the bitmap because drawBitmap takes its
        // top-left corner. The radius is half the diagonal, for example 500 for a 600 by 800 view.
        offsetX = w / 2f - 80f;
        offsetY = h / 2f - 80f;
        radius = (float) (Math.sqrt(w * w + h * h) / 2f);
    }

    public interface FinishListener {

        void onFinished();
    }

    public FinishListener finishListener;
}
