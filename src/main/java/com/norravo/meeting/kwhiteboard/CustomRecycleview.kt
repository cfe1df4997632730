/*
 * Shows whiteboard pages in a RecyclerView whose height can be capped by a styled maximum, and
 * adds its own pinch-zoom and damped drag. It applies these through the view's own scaleX/scaleY
 * and translationX/translationY. When zoomType is on, setZoomAction turns a touch stream into drag
 * or zoom steps. It clamps scale to 1–2 and translation to half the overflow of the scaled size
 * past the parent size. While a pinch is under way it turns off the layout manager's scrolling,
 * and when the fingers lift it restores the value saved on ACTION_DOWN. The top and bottom flags
 * set from outside decide whether a vertical drag is allowed.
 */
package com.norravo.meeting.kwhiteboard

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import com.norravo.cloudmeeting.R
import com.norravo.tool.CRLog
import kotlin.math.sqrt

class CustomRecycleview : androidx.recyclerview.widget.RecyclerView {
    /**
     * Read from styleable index 0. If it is zero or less, the incoming height spec is used
     * unchanged.
     */
    private var mHeightMax = 0
    private var layoutManager: DocBoardFragment.CustomLayoutManager? = null

    private var zoomType = false

    private var customTouchListener: ((MotionEvent) -> Unit) = {}

    /**
     * Scroll state of the layout manager captured on ACTION_DOWN, so it can be restored once a
     * pinch ends.
     */
    private var businessCanScroll = true

    //屏幕是否滚到顶
    private var contentInTop = true
    //屏幕是否滚到底
    private var contentInBottom:Boolean = false

    /**
     * The unscaled view size. curWidth and curHeight hold that size multiplied by the current
     * scale, and the clamping methods compare the two.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    private var curWidth: Float = 0f
    private var curHeight: Float = 0f

    private var screenOrientation = Configuration.ORIENTATION_PORTRAIT

    private val MIN_SCALE = 1f
    private val MAX_SCALE = 2f

    private val BASE_SCALE = 1f

    private val minScale = 1f
    private val maxScale = 2f

    private var MOVE_TYPE_NULL = 0
    private val MOVE_TYPE_DRAP = 1
    private val MOVE_TYPE_ZOOM = 2

    private var actionDownX = 0
    private var actionDownY = 0

    private var mZoomScale = 1f
    private var tempScale = 0f
    private var mScaleStartspacing = 0f
    private var moveType = MOVE_TYPE_NULL

    /**
     * Whether the previous event was consumed as a drag or zoom. The UP branch commits only when
     * this is true.
     */
    private var performLastAction = false
    private var canMoveX = false
    private var translaX = 0f
    private var translaY = 0f
    private var tempTranslationX = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initAttr(context, attrs, defStyleAttr)
    }

    private fun initAttr(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        context?.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerViewStyle)?.run {
            mHeightMax = getLayoutDimension(
                0,
                mHeightMax
            )
            recycle()
        }
        // Posted so that width and height are read after the first layout, when they are no longer
        // zero.
        post{
            parentWidth = width
            parentHeight = height
            curWidth = parentWidth.toFloat()
            curHeight = parentHeight.toFloat()
        }
        screenOrientation = context?.resources?.configuration?.orientation
            ?: Configuration.ORIENTATION_PORTRAIT
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val customHeightSpec = if (mHeightMax <= 0) {
            heightSpec
        } else {
            MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, customHeightSpec)
    }

    fun setLayoutManager(layoutManager: DocBoardFragment.CustomLayoutManager) {
        this.layoutManager = layoutManager
    }

    fun setZoomType(zoomType: Boolean) {
        this.zoomType = zoomType
    }

    fun isInTop(inTop:Boolean){
        this.contentInTop = inTop
    }

    fun isInTop(): Boolean{
        return this.contentInTop
    }

    fun isInBottom(inBottom:Boolean){
        this.contentInBottom = inBottom
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {

        customTouchListener.invoke(e)
        return super.onTouchEvent(e)
    }

    /**
     * Returns true only when this event changed translation or scale, and stores that result for
     * the next call. With zoomType off it always returns false.
     */
    fun setZoomAction(event: MotionEvent): Boolean {
        var resultTag = false
        if (zoomType) {
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    moveType = MOVE_TYPE_DRAP
                    actionDownX = event.x.toInt()
                    actionDownY = event.y.toInt()
                    // Falls back to true when no layout manager has been set.
                    businessCanScroll = layoutManager?.canScrollVertically() ?: true
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    moveType = MOVE_TYPE_ZOOM
                    mScaleStartspacing = getSpacing(event)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (moveType == MOVE_TYPE_DRAP) {
                        // Each MOVE adds a quarter of the distance from the down point. For
                        // example, a finger 40px right of the down point adds 10px to translaX.
                        val diffX = (event.x - actionDownX) / 4f
                        val tempX = translaX + diffX

                        val diffY = (event.y - actionDownY) / 4f
                        val tempY = translaY + diffY

                        // A horizontal move needs a horizontal-dominant gesture and a result
                        // inside the allowed bounds.
                        canMoveX = canMoveX(tempX) && Math.abs(diffX) > Math.abs(diffY)

                        if (canMoveX) {
                            translaX = tempX
                            translationX = translaX
                        }

                        // With a single page, both edge flags are forced true. Vertical drag then
                        // depends on whether the page's mark view, doubled by maxScale, is taller
                        // than the parent: 600px becomes 1200, which is more than 1000, so it can
                        // scroll.
                        var isContentScrollY = if(this.childCount == 1){
                            contentInBottom = true
                            contentInTop = true
                            val contentHeight = getChildAt(0)?.let {
                                ((it as WhiteBoardUIView).getDocMarkView()?.height ?: 0) * maxScale
                            }?:0f
                             contentHeight> parentHeight
                        } else false
                        val canMoveY = if(canMoveY(tempY)
                            &&(childCount > 1 || isContentScrollY || screenOrientation == Configuration.ORIENTATION_LANDSCAPE
                            )) true else false

                        // Dragging down (diffY > 0) needs the content at its top, and dragging up
                        // needs it at its bottom. Both cases also need canMoveY.
                        val cantMoveV = if(diffY > 0) !contentInTop || !canMoveY else !contentInBottom || !canMoveY

                        if(!cantMoveV){
                            translaY = tempY
                            translationY = translaY
                        }
                        if(!cantMoveV || canMoveX) resultTag = true
                    } else if (moveType == MOVE_TYPE_ZOOM) {
                        layoutManager?.setScrollEnabled(false)
                        // For example, a start spacing of 200, a current spacing of 300 and a
                        // committed scale of 1 give 1.5. A spacing of 500 gives 2.5, which
                        // scaleCompare clamps to 2.
                        tempScale = getSpacing(event) / mScaleStartspacing * mZoomScale

                        val compareValue = scaleCompare(tempScale)

                        // When shrinking below the committed scale, the offset is cleared, because
                        // an old translation can exceed the smaller bounds.
                        if (compareValue < mZoomScale) {
                            posRecover()
                        }
                        localScaleChange(compareValue)
                        resultTag = true
                    }
                }
                MotionEvent.ACTION_POINTER_UP,
                MotionEvent.ACTION_UP -> {
                    // Commits the clamped pinch scale as the new base for the next pinch.
                    if (performLastAction) {
                        if (moveType == MOVE_TYPE_ZOOM) {
                            mZoomScale = scaleCompare(tempScale)
                            tempScale = mZoomScale
                            alignTop()
                        }
                        moveType = MOVE_TYPE_NULL
                        layoutManager?.setScrollEnabled(businessCanScroll)
                    }
                }
            }
        }
        performLastAction = resultTag
        return performLastAction
    }

    private fun getSpacing(event: MotionEvent): Float {
        var tempScale = 1f
        // With fewer than two pointers this returns 1, not a distance.
        if (event.pointerCount > 1) {
            val diffX = event.getX(0) - event.getX(1)
            val diffY = event.getY(0) - event.getY(1)
            tempScale = sqrt((diffX * diffX + diffY * diffY).toDouble()).toFloat()
        }
        return tempScale
    }

    private fun canMoveX(tranX: Float): Boolean {
        // The allowed offset is half the overflow. For example, a width of 1500 in a 1000 parent
        // allows ±250.
        return (curWidth > parentWidth) &&
                (Math.abs(tranX) <= (curWidth - parentWidth) / 2)
    }

    private fun canMoveY(tranY: Float): Boolean {
        return (curHeight > parentHeight) &&
                (Math.abs(tranY) <= (curHeight - parentHeight) / 2)
    }

    private fun scaleCompare(scale: Float): Float {
        when {
            scale < minScale -> return minScale
            scale > maxScale -> return maxScale
        }
        return scale
    }

    private fun localScaleChange(scale: Float) {
        scaleX = scale
        scaleY = scale
        curWidth = parentWidth * scale
        curHeight = parentHeight * scale
    }
    fun posRecover(){
        translationX = 0f
        translationY = 0f
        translaX = 0f
        translaY = 0f
    }

    private fun alignTop(){
        // Scaling pivots on the centre, so a translation of half the overflow brings the scaled
        // top to the parent's top. At scale 1.5 in a 1000-tall parent, translaY becomes 250.
        if(mZoomScale > BASE_SCALE && childCount > 1 && ((curHeight - parentHeight) / 2).toInt() != translaY.toInt()){
            translaY = (curHeight - parentHeight) / 2
            translationY = translaY
        }
    }

    fun zoomRecover(){
        // Resets the scale only. The translation is left as it is.
        localScaleChange(MIN_SCALE)
        mZoomScale = MIN_SCALE
    }

    fun getZoomScale() = mZoomScale

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        screenOrientation = newConfig.orientation
        post {
            parentWidth = width
            parentHeight = height
            curWidth = parentWidth.toFloat()
            curHeight = parentHeight.toFloat()
            if (zoomType) {
                // The scale is saved first because zoomRecover overwrites mZoomScale. It is then
                // reapplied against the new parent size.
                val temp = mZoomScale
                posRecover()
                zoomRecover()
                localScaleChange(temp)
                mZoomScale = temp
                alignTop()
            }
        }


    }

    fun addCustomTouchEvent(listener:((MotionEvent)->Unit)){
        customTouchListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        CRLog.i("WhiteBoard RecyclerView onSizeChanged:${Size(w,h)} oldSize:${Size(oldw,oldh)}")
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebinds all items so that the page heights, which DocHolder derives from the parent
        // width, follow the new size.
        adapter?.notifyDataSetChanged()
    }
}
