/*
 * Square view that shows a seven-bit riddle id as seven segment shapes on an 8x8 grid. Each shape
 * is drawn four times, rotated about the centre, in the active paint when its bit is set and the
 * inactive paint otherwise. The bits in value feed getRiddleId and onDraw, setRiddleId overwrites
 * them, and each accepted tap flips the one bit whose segment it hits. An overlay bitmap covers
 * the segments, and a centred hand cursor appears from activateTouchMeSequence until the next
 * accepted tap.
 */
package quaradex.informatikkiste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RiddleIdView extends View implements View.OnTouchListener {

    /**
     * Index i is bit i of the id (worth 2^i) and picks the paint of the path with the same number;
     * init allocates seven entries before anything else reads them.
     */
    private boolean[] value;
    private Bitmap bmp;
    private Bitmap hand;
    private Paint paintActive;
    private Paint paintInActive;
    /**
     * Paths in grid units, laid out around the top-left quarter that ends at the centre (4,4);
     * segment0 is the unit square touching the centre and segment6 the corner triangle.
     */
    private Path segment0;
    private Path segment1;
    private Path segment2;
    private Path segment3;
    private Path segment4;
    private Path segment5;
    private Path segment6;
    private boolean touchEnabled;
    private boolean touchMeSequence;

    public int getRiddleId(){
        // Sums 2^i over the set flags, so the result lies in 0..127; with flags 0 and 2 set it
        // gives 1+4=5.
        int toReturn = 0;
        for (int i = 0; i < value.length; i++) {
            if (value[i])
                toReturn += Math.pow(2,i);
        }
        return toReturn;
    }

    public void setRiddleId(int id){
        final int MAXID = (int)Math.pow(2,value.length);
        // The +1 pairs with the strict > below so that the flags come out as id%128. For id 3,
        // idToSet is 4: bit 2 sees 4>4 false, bit 1 sees 4>2 true and leaves 2, and bit 0 sees 2>1
        // true, giving 1+2=3.
        int idToSet = (id%MAXID)+1;
        for (int i = value.length-1; i >= 0; i--) {
            value[i] = idToSet > (int)Math.pow(2,i);
            if (value[i])
                idToSet -= (int)Math.pow(2,i);
        }
        invalidate();
    }

    public void setTouchEnabled(boolean enableTouch){
        touchEnabled = enableTouch;
    }

    public RiddleIdView(Context context) {
        super(context);
        init(null, 0);
    }

    public RiddleIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RiddleIdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        final int AMOUNT_OF_VALUES = 7;
        value = new boolean[AMOUNT_OF_VALUES];
        // Math.random()*127 truncates to 0..126, so the startup id never has all seven bits set;
        // this call needs value allocated first.
        setRiddleId((int)(Math.random()*127)); //random startup id
        touchEnabled = true;

        setOnTouchListener(this);

        bmp = BitmapFactory.decodeResource(getResources(),R.drawable.overlay_1000px);
        hand = BitmapFactory.decodeResource(getResources(),R.drawable.cursor);

        paintActive = new Paint();
        paintActive.setStyle(Paint.Style.FILL);
        paintActive.setColor(getResources().getColor(R.color.colorID_active));

        paintInActive = new Paint();
        paintInActive.setStyle(Paint.Style.FILL);
        paintInActive.setColor(getResources().getColor(R.color.colorID_inactive));

        segment0 = new Path();
        segment0.moveTo(4, 4);
        segment0.lineTo(4, 3);
        segment0.lineTo(3, 3);
        segment0.lineTo(3, 4);
        segment0.close();

        segment1 = new Path();
        segment1.moveTo(3, 3);
        segment1.lineTo(4, 2);
        segment1.lineTo(5, 3);
        segment1.close();

        segment2 = new Path();
        segment2.moveTo(2, 2);
        segment2.lineTo(4, 2);
        segment2.lineTo(2, 4);
        segment2.close();

        segment3 = new Path();
        segment3.moveTo(3, 1);
        segment3.lineTo(5, 1);
        segment3.lineTo(6, 2);
        segment3.lineTo(2, 2);
        segment3.close();

        segment4 = new Path();
        segment4.moveTo(2, 0);
        segment4.lineTo(3, 1);
        segment4.lineTo(1, 3);
        segment4.lineTo(0, 2);
        segment4.close();

        segment5 = new Path();
        segment5.moveTo(2, 0);
        segment5.lineTo(6, 0);
        segment5.lineTo(5, 1);
        segment5.lineTo(3, 1);
        segment5.close();

        segment6 = new Path();
        segment6.moveTo(0,0);
        segment6.lineTo(2,0);
        segment6.lineTo(0,2);
        segment6.close();

    }

    private void invalidateMeasurements(){

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Make it square!
        int w = Math.min(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
        int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec,heightSpec);
    }

    private Paint getPaint(boolean setting){
        if(setting)
            return paintActive;
        else
            return paintInActive;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //Draw paths on a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        super.onDraw(canvas);

        canvas.save();

        // One canvas unit becomes an eighth of the view, so the 0..8 path coordinates fill it.
        canvas.scale(getWidth()/8.0f, getHeight()/8.0f);

        // set a plain draw filter on the canvas
        canvas.setDrawFilter(new DrawFilter());


        // canvas.rotate accumulates, so the four passes draw at 0, 90, 270 and 540 (that is 180)
        // degrees, one copy per quarter.
        for (int i = 0; i < 4; i++) {
            canvas.rotate(i*90,4,4);
            canvas.drawPath(segment0, getPaint(value[0]));
            canvas.drawPath(segment1, getPaint(value[1]));
            canvas.drawPath(segment2, getPaint(value[2]));
            canvas.drawPath(segment3, getPaint(value[3]));
            canvas.drawPath(segment4, getPaint(value[4]));
            canvas.drawPath(segment5, getPaint(value[5]));
            canvas.drawPath(segment6, getPaint(value[6]));
        }

        // Restoring first drops the scale and rotations, so the overlay is stretched over the view
        // in pixels.
        canvas.restore();
        canvas.drawBitmap(bmp, null, new Rect(0,0,getWidth(),getHeight()),null);


        if (touchMeSequence){
            float handDrawScale = 0.5f;
            int x,y,w,h;
            w = h = (int)(getWidth()*handDrawScale);
            x = getWidth()/2 - w/2;
            y = getHeight()/2 - h/2;
            canvas.drawBitmap(hand, null, new Rect(x,y,x+w,y+h),null);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Non-down events, and every event while touch is disabled, are still consumed by
        // returning true; they just flip no bit.
        if(event.getAction() != MotionEvent.ACTION_DOWN)
            return true;
        if (!touchEnabled)
            return true;

        touchMeSequence = false;
        float[] pts = new float[2];
        pts[0] = event.getX();
        pts[1] = event.getY();
        Matrix mat = new Matrix();
        mat.setScale(8f/getWidth(),8f/getHeight());
        mat.mapPoints(pts);

        float rotAngle = 0;

        // Picks the rotation that carries the tapped quarter onto the top-left one, where the hit
        // tests below are written. For example, grid (6,2) in the top-right turns by -90 about
        // (4,4) to (2,2). Points lying exactly on 4 count as left or top.
        if(pts[0] > 4){
            if(pts[1] > 4)
                rotAngle = 180;
            else
                rotAngle = -90;
        }else{
            if(pts[1] > 4)
                rotAngle = 90;
            else
                rotAngle = 0;
        }

        mat.reset();
        mat.setRotate(rotAngle,4,4);
        mat.mapPoints(pts);

        int toToggle;
        // Tests go outward from the centre in square rings, and the diagonal sum x+y splits each
        // ring. For (3.5,0.5), every ring test fails, the sum 4 is not below 2, and |3.5-0.5|=3>2
        // selects segment 5, the top strip.
        if(pts[0] > 3 && pts[1] >3)
            toToggle = 0;
        else if(pts[0] > 2 && pts[1] > 2) {
            if (pts[0] + pts[1] > 6)
                toToggle = 1;
            else
                toToggle = 2;
        }
        else if(pts[0] > 1 && pts[1] > 1) {
            if (pts[0] + pts[1] > 4)
                toToggle = 3;
            else
                toToggle = 4;
        }
        else if(pts[0] + pts[1] < 2)
            toToggle = 6;
        else if (Math.abs(pts[0]-pts[1]) > 2)
            toToggle = 5;
        else
            toToggle = 4;

        value[toToggle] = !value[toToggle];

        invalidate();
        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours only the active segments and calls no super method, so the view's own
        // background stays as it was.
        paintActive.setColor(color);
        invalidate();
    }

    public void resetBackgroundColor() {
        paintActive.setColor(getResources().getColor(R.color.colorID_active));
        invalidate();
    }

    public void activateTouchMeSequence() {
        touchMeSequence = true;
        invalidate();
    }
}
