/*
 * SurfaceView that draws a scrolling amplitude waveform as many stacked curves that fade outward.
 * Callers feed levels through setMaxAmplitude. At most once per refreshInterval, the peak seen so
 * far becomes a WavePoint pushed at the left edge, with its sign alternating so the line swings up
 * and down. While the surface exists, a Handler loop redraws about every 16 ms. drawWave moves
 * every point right by elapsed time times scale, reshapes heights from an interpolated amplitude,
 * drops points past the right edge and strokes one Bezier path per layer. stopWave ends the loop,
 * clears the points and unsubscribes.
 */
package com.drararel.lahzenegar.player.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drararel.lahzenegar.R;

import java.util.LinkedList;

import rx.Subscription;

public class SpectrumView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Pixels moved per elapsed millisecond. surfaceChanged sets it to width/1000, so a point
     * crosses the whole view in about one second. The field is static, so all instances share the
     * last value set.
     */
    private static float scale = 0.8f;
    /**
     * Message 1 queues the next message 16 ms ahead and then draws, as long as running is true.
     * Once running is false, the pending message still draws one frame but queues no further one.
     */
    private Handler drawHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    if(running){
                        sendEmptyMessageDelayed(1, 16);
                    }
                    drawWave();
                    break;
            }
        }
    };
    private Subscription subscription;
    /**
     * Newest point at the head (x near 0), oldest at the tail (largest x). movePoints trims from
     * the tail.
     */
    private PointQueue waveQueue = new PointQueue(new LinkedList());
    private boolean running = false;
    private final Path wavePath = new Path();
    private final Point startPoint = new Point();
    private final Point endPoint = new Point();
    private final Point tailPoint = new Point();
    private final Point prevPoint = new Point();
    private final Point nextPoint = new Point();
    private final Paint paint = new Paint();
    /**
     * True until the first point reaches the right edge. While it is true, the wave ends in a
     * short tail back to the midline instead of running to endPoint.
     */
    private boolean extending = true;
    private int[] screenLocation = new int[2];
    /**
     * Largest level reported since the last sample was taken.
     */
    private int maxAmplitude;
    private long lastAmplitudeTime;
    private int refreshInterval;
    private boolean reversed;
    /**
     * The last two sampled peaks. movePoints interpolates between them by the time since the last
     * sample.
     */
    private int currentAmplitude;
    private int previousAmplitude;
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        startPoint.x = 0;
        startPoint.y = this.getHeight() / 2;
        endPoint.x = this.getWidth();
        endPoint.y = this.getHeight() / 2;
        scale = (this.getWidth() / 1000f);
        refreshInterval = 200;
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        drawWave();
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.getLocationOnScreen(screenLocation);
        running = true;
        // removeMessages comes first so that a repeated create cannot start a second
        // self-rescheduling loop.
        drawHandler.removeMessages(1);
        drawHandler.sendEmptyMessage(1);
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopWave();
    }
    public SpectrumView(Context context){

        this(context, null);
    }

    public SpectrumView(Context context, AttributeSet attrs){

        this(context, attrs, 0);
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyle){

        super(context, attrs, defStyle);

        // surfaceHolder is a field set from getHolder(). Field initialisers run right after
        // super(), so it is already set here.
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Only the sign of amplitude is used when the height is computed. The magnitude comes from the
     * shared interpolated amplitude.
     */
    private class WavePoint extends Point{
        int amplitude;

        WavePoint(int amplitude, int x, int y){
            super(x,y);
            this.amplitude = amplitude;
        }

    }

    /**
     * Shifts x sideways by a sine of its position across the width: zero at both ends and in the
     * middle, leftward in the first half and rightward in the second. Example: width 1000, offset
     * 30, x 250 gives 220 and x 750 gives 780.
     */
    private int computeX(int x, int layerHorizontalOffset, int width) {
        return (int) (x + (-Math.sin(2 * x / (double) width * Math.PI) * layerHorizontalOffset));
    }

    private void addWavePoint(int amplitude) {
        // The point enters at x 0 on the midline. movePoints gives it its real height on the next
        // frame.
        waveQueue.push(new WavePoint(amplitude, 0, this.getHeight() / 2));
    }

    private void drawOverlay(Canvas canvas) {
    }

    /**
     * Appends a cubic Bezier from p1 to p2 whose control points sit level with each end, spacing
     * pixels inward. Spacing is capped at half the x gap, so p1.x 0, p2.x 60 and spacing 100 give
     * 30. Each call starts with moveTo, so every segment is its own subpath.
     */
    private void addCurve(Point p1, Point p2, Path path, int spacing) {
        if ((p1 == null) || (p2 == null) || (path == null)) {
            return;
        }

        path.moveTo(p1.x, p1.y);
        if (Math.abs(p2.x - p1.x) < 2 * spacing) {
            spacing = Math.abs(p2.x - p1.x) / 2;
        }
        path.cubicTo(p1.x + spacing, p1.y, p2.x - spacing, p2.y, p2.x, p2.y);
    }

    /**
     * Pulls y toward the midline by a share that grows with the layer number. Example: height 400,
     * y 100, layer 5: (100-200)/15.6*5 is about -32, giving 132. From layer 16 on the share
     * exceeds one, so those layers cross to the mirrored side.
     */
    private int computeY(int y, int number, int height) {
        return (int) (y - ((y - (height / 2.0)) / (numLayers * .6)) * number);
    }

    private void drawWave(){
        // lockCanvas returns null while the surface is not ready, and the whole frame is then
        // skipped.
        final Canvas canvas = surfaceHolder.lockCanvas();
        if(canvas!=null){
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawColor(getResources().getColor(R.color.dark_gray));
            drawOverlay(canvas);

            final int width = getWidth();
            final int height = getHeight();

            paint.setAlpha(DEFAULT_ALPHA);
            //在刷屏之前，移动坐标
            int offset = (int) (SystemClock.elapsedRealtime() - lastDrawTime);
            lastDrawTime = SystemClock.elapsedRealtime();
            movePoints((int)(offset*scale));

            paint.setColor(getResources().getColor(R.color.white));
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
            // Grows across layers by 50/j in integer steps (50, +25, +16, +12 and so on), so each
            // outer layer bends sideways a little more.
            int layerHorizontalOffset = 0;
            for (int j = 0; j < numLayers; j++) {

                if (shouldDrawPath(j)) {
                    if (j != 0) {
                        layerHorizontalOffset += 50/j;
                        paint.setColor(getResources().getColor(R.color.white));
                        paint.setStrokeWidth(1);
                    }
                    else {
                        paint.setColor(getResources().getColor(R.color.white));
                        paint.setStrokeWidth(2);
                    }

                    //这句相当重要，调节透明度，（最内层不透明，以外每层开始透明）
                    paint.setAlpha(255*(numLayers-j)/numLayers);
                    // Alpha example: layer 0 is 255 and layer 13 is 255*13/26 = 127. The path is
                    // then emptied so that each layer strokes only its own curves.
                    wavePath.reset();
                }

                //绘制曲线
                if (waveQueue.size() > 0) {
                    // Outer layers get wider control spacing (100, 200 and so on), which addCurve
                    // caps to each gap.
                    final int spacing = 100 * (j+1) ;
                    final PointQueue.PointIterator iterator = waveQueue.iterator();
                    WavePoint headPoint = null;
                    int count = 0;
                    WavePoint first = null;
                    WavePoint last = null;
                    // Walks from newest to oldest and joins each pair of neighbours. headPoint
                    // trails one step behind last.
                    while (iterator.hasNext()) {
                        last = (WavePoint) iterator.next();
                        if (count == 0) {
                            first = last;
                            headPoint = last;
                            count++;
                            continue;
                        }
                        prevPoint.set(computeX(headPoint.x, layerHorizontalOffset, width), computeY(headPoint.y, j, height));
                        nextPoint.set(computeX(last.x, layerHorizontalOffset, width), computeY(last.y, j, height));
                        addCurve(prevPoint, nextPoint, wavePath, spacing);
                        headPoint = last;

                        count++;
                    }

                    // 前导点到中线的曲线
                    prevPoint.set(computeX(first.x, layerHorizontalOffset, width), computeY(first.y, j, height));
                    // startPoint is the left end of the midline.
                    addCurve(startPoint, prevPoint, wavePath, spacing);

                    prevPoint.set(computeX(last.x, layerHorizontalOffset, width), computeY(last.y, j, height));
                    //添加图表尾部点
                    if(!extending){
                        addCurve(prevPoint, endPoint, wavePath, spacing);
                    }
                    else {
                        tailPoint.set(last.x + 150, getHeight() / 2);
                        addCurve(prevPoint, tailPoint, wavePath, spacing);
                    }
                }

                // Tested with j+1 so that the path built in this iteration is stroked at the end
                // of the same iteration.
                if (shouldDrawPath(j + 1)) {
                    canvas.drawPath(wavePath, paint);
                }
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
    private void movePoints(int delta) {
        int width = this.getWidth();
        double halfWidth = width / 2.0;
        int height = this.getHeight();
        double h = height / 2.0;
        // a is interpolated from previousAmplitude toward currentAmplitude by the share of
        // refreshInterval elapsed. Example: 1000 to 3000 at 100 of 200 ms gives 2000. Past the
        // interval the share exceeds 1 and a goes beyond currentAmplitude.
        double ampSubInterval = (SystemClock.elapsedRealtime() - lastAmplitudeTime) / (float)refreshInterval;
        double ampLerp = currentAmplitude - previousAmplitude;
        double a = ampLerp * ampSubInterval + previousAmplitude;
        final PointQueue.PointIterator iterator = waveQueue.iterator();
        while (iterator.hasNext()) {
            final WavePoint point = (WavePoint) iterator.next();
            final int sign = (point.amplitude < 0) ? (-1) : 1;
            point.x += delta;
            // Height is a/50000 of half the view height, shaped by a sine envelope that is 0 at
            // the edges and 1 at the centre, with the sign deciding the side. Example: height 400
            // and a 25000 at the centre give 300, or 100 for a negative point.
            point.y = (int)(sign * a / 50000 * h * Math.sin((1.0 - Math.abs(halfWidth - point.x) / halfWidth) * Math.PI / 2.0) + h);
        }
        // drop points that have moved past the right edge
        while (waveQueue.size() > 0) {
            WavePoint point = (WavePoint)waveQueue.peekLast();
            if(point.x < width) break;
            // Stays false from then on. Nothing in this class sets it back to true.
            extending = false;
            waveQueue.removeLast();
        }
    }

    /**
     * Picks layers every layerInterval steps. With the default of 1 it is true for every j from 0
     * to numLayers, so every layer is reset and stroked. && binds tighter than ||, so the last two
     * tests form a single alternative.
     */
    private boolean shouldDrawPath(int j) {
        return j == 0 || j >= numLayers || (j - 1) % layerInterval == 0
                && j + layerInterval - 1 <= numLayers;
    }

    /**
     * The loop stops after at most one more frame. The subscription is cancelled only if one
     * exists and is still active, so repeated calls do no harm.
     */
    public void stopWave(){
        if(running){
            running = false;
            waveQueue.clear();
        }
        if(subscription!=null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
    private long lastDrawTime;

    /**
     * Keeps the running peak between samples. Once refreshInterval has passed, the peak is
     * recorded as a point whose sign alternates (+p1, -p2, +p3), current moves to previous, the
     * peak is reset and a frame is drawn at once. While not running, the timestamp still advances
     * but the peak is kept.
     */
    public void setMaxAmplitude(int amplitude){
        if(amplitude>maxAmplitude) maxAmplitude = amplitude;
        if(SystemClock.elapsedRealtime() - lastAmplitudeTime > refreshInterval){
            lastAmplitudeTime = SystemClock.elapsedRealtime();
            if(running) {
                final int amp = (reversed ? -1 : 1) * maxAmplitude;
                addWavePoint(amp);
                previousAmplitude = currentAmplitude;
                currentAmplitude = maxAmplitude;

                maxAmplitude = 0;
                reversed = !reversed;
                drawWave();
            }
        }
    }

    private static final int DEFAULT_LAYER_INTERVAL = 1;

    /**
     * Number of layers. It also sets the alpha step and the computeY divisor, 26*0.6 = 15.6.
     */
    private int numLayers = 26;
    private int layerInterval = DEFAULT_LAYER_INTERVAL;
    private static final int DEFAULT_ALPHA = 0xff;
    private SurfaceHolder surfaceHolder = this.getHolder();
}
