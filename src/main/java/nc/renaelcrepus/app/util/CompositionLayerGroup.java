/*
 * Builds a group of child layers from a list of layer models and drives them as one unit. The
 * constructor walks the list backwards. It creates a layer for each model type, hands a layer to
 * the one before it as its matteLayer when that one asks for a matte, and then links parents by id
 * in a second pass. setProgress reshapes the incoming progress and pushes it to every child.
 * drawLayer clips and draws the children, optionally into one saved layer that carries the group
 * alpha, and getBounds unions the children's bounds into the group's own.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class CompositionLayerGroup
        extends
            BaseLayer{

        /**
         * Kept in the same order as the model list, because the constructor visits the list from
         * the end and inserts each child at index 0; layers consumed as mattes are never added.
         */
        public final List<BaseLayer> children;
/**
 * Scratch rect reused by getBounds; it is reset to zero before each child writes into it.
 */
public final RectF childBounds;
public final RectF layerBounds;
public Paint paint;
/**
 * Comes from model.opacity or from addValueCallback; when non-null, setProgress derives the
 * children's progress from its current value instead of from f.
 */
public BaseKeyframeAnimation<Float,Float>opacityAnimation;

public CompositionLayerGroup(LottieDrawable lottieDrawable,LayerModel model,List<LayerModel>list,LottieComposition lottieComposition){

        super(lottieDrawable,model);
        this.children=new ArrayList<>();
        this.childBounds=new RectF();
        this.layerBounds=new RectF();
        this.paint=new Paint();
        FloatKeyframeTrack animatableFloatValue=model.opacity;
        if(animatableFloatValue!=null){
        BaseKeyframeAnimation createAnimation=animatableFloatValue.createAnimation();
        this.opacityAnimation=createAnimation;
        addAnimation(createAnimation);
        this.opacityAnimation.listeners.add(this);
        }else{
        this.opacityAnimation=null;
        }
        // Maps layer id to layer; it is only read in the parent-linking pass below, after every
        // layer exists.
        HolderPool longSparseArray=new HolderPool(lottieComposition.layerMap.size());
        BaseLayer baseLayer=null;
        // Matte pairing: when a newly added child has matte ordinal 1 or 2, the next layer visited
        // (the one before it in the list) becomes its matteLayer and is not added as a child. For
        // example, with list [A, B] where B has ordinal 1, B is added first, then A becomes
        // B.matteLayer.
        for(int size=list.size()-1;size>=0;size--){
        LayerModel layerModel=list.get(size);
        BaseLayer layer=null;
        switch(layerModel.layerType.ordinal()){
        case 0:
        String refId=layerModel.refId;
        layer=new CompositionLayerGroup(lottieDrawable,layerModel,lottieComposition.precomps.get(refId),lottieComposition);
        break;
        case 1:
        layer=new SolidLayer(lottieDrawable,layerModel);
        break;
        case 2:
        layer=new ImageLayer(lottieDrawable,layerModel);
        break;
        case 3:
        layer=new EmptyShapeContent(lottieDrawable,layerModel);
        break;
        case 4:
        layer=new TextLayer(lottieDrawable,layerModel);
        break;
        case 5:
        layer=new ShapeLayer(lottieDrawable,layerModel);
        break;
        default:
        // An unknown type leaves layer null, so nothing is added and any pending matte owner waits
        // for the next layer that is created.
        AppLog.addMessage("Unknown layer type "+layerModel.layerType);
        break;
        }
        if(layer!=null){
            longSparseArray.put(layer.layerModel.id,layer);
            if(baseLayer!=null){
                baseLayer.matteLayer=layer;
                baseLayer=null;
            }else{
                this.children.add(0,layer);
                int ordinal=layerModel.matteType.ordinal();
                if(ordinal==1||ordinal==2){
                    baseLayer=layer;
                }
            }
        }
        }
        // Parents are linked only after all layers exist, because a parent can sit anywhere in the
        // list; an id missing from the map leaves parentLayer as it was.
        for(int i=0;i<longSparseArray.size();i++){
        BaseLayer child=(BaseLayer)longSparseArray.get(longSparseArray.keyAt(i));
        if(child!=null){
        BaseLayer parent=(BaseLayer)longSparseArray.get(child.layerModel.parentId);
        if(parent!=null){
        child.parentLayer=parent;
        }
        }
        }
        }

@Override
    public void setVisible(boolean z){
        // xfermodePaint is created only on the first call that makes the group visible.
        if(z&&this.xfermodePaint==null){
        this.xfermodePaint=new XfermodePaint();
        }
        this.visible=z;
        for(BaseLayer child:this.children){
        child.setVisible(z);
        }
        }

@Override
    public void setProgress(float f){
        super.setProgress(f);
        if(this.opacityAnimation!=null){
        // Example: value 2, frameRate 30, startFrame 0 and 120 duration frames give (60 - 0) /
        // 120.01 ≈ 0.49996; the added 0.01 keeps the divisor non-zero when the duration is 0.
        f=((this.opacityAnimation.getValue().floatValue()*((float)this.layerModel.composition.frameRate))-((float)this.layerModel.composition.startFrame))/(this.lottieDrawable.composition.getDurationFrames()+0.01f);
        }
        if(this.opacityAnimation==null){
        f-=this.layerModel.startProgress/this.layerModel.composition.getDurationFrames();
        }
        // A zero timeStretch is skipped so there is no division by zero; the layer named
        // "__container" is never stretched.
        if(!(this.layerModel.timeStretch==0.0f||"__container".equals(this.layerModel.name))){
        f/=this.layerModel.timeStretch;
        }
        int size=this.children.size();
        // Counts down from the last child to the first and returns once every child has been
        // updated.
        while(true){
        size--;
        if(size>=0){
        ((BaseLayer)this.children.get(size)).setProgress(f);
        }else{
        return;
        }
        }
        }

@Override
    public void drawLayer(Canvas canvas,Matrix matrix,int i){
        this.layerBounds.set(0.0f,0.0f,(float)this.layerModel.width,(float)this.layerModel.height);
        matrix.mapRect(this.layerBounds);
        // A separate layer is used only when clipping is on, there is more than one child, and the
        // alpha is not fully opaque; the alpha then goes into the layer paint and the children
        // draw at 255, so overlapping children are faded once as a whole.
        boolean z=this.lottieDrawable.clipToCompositionBounds&&this.children.size()>1&&i!=255;
        if(z){
        this.paint.setAlpha(i);
        GraphicsUtils.saveLayerCompat(canvas,this.layerBounds,this.paint,31);
        }else{
        canvas.save();
        }
        if(z){
        i=255;
        }
        for(int size=this.children.size()-1;size>=0;size--){
        // Empty bounds skip clipping, and a child is skipped when clipRect reports an empty clip.
        boolean clipRect=this.layerBounds.isEmpty()?true:canvas.clipRect(this.layerBounds);
        if(clipRect){
        ((BaseLayer)this.children.get(size)).draw(canvas,matrix,i);
        }
        }
        // Balances either the save or the saveLayer above.
        canvas.restore();
        CounterHolder.decrementPending("");
        }

@Override
public<T> void addValueCallback(T t,LottieValueCallback<T> lottieValueCallback){
        this.transform.addValueCallback(t,lottieValueCallback);
        // A null callback only clears the callback on the existing animation; a non-null one
        // replaces the animation with a SimpleValueCallback, which then feeds setProgress.
        if(t==LayerProperty.floatThirteen){
        if(lottieValueCallback==null){
        if(this.opacityAnimation!=null){
        this.opacityAnimation.setValueCallback(null);
        }
        }else{
            this.opacityAnimation=new SimpleValueCallback(lottieValueCallback,null);
            this.opacityAnimation.listeners.add(this);
            addAnimation(this.opacityAnimation);
        }
        }
        }

@Override
public void resolveChildKeyPath(Node keyPath,int i,List<Node>list,Node node){
        // Passes the key-path query to every child in list order.
        for(int index=0;index<this.children.size();index++){
        ((BaseLayer)this.children.get(index)).resolveKeyPath(keyPath,i,list,node);
        }
        }

@Override
public void getBounds(RectF rectF,Matrix matrix,boolean z){
        // Starts from the layer's own bounds, then widens them with each child's bounds measured
        // through boundsMatrix.
        super.getBounds(rectF,matrix,z);
        for(int size=this.children.size()-1;size>=0;size--){
        this.childBounds.set(0.0f,0.0f,0.0f,0.0f);
        ((BaseLayer)this.children.get(size)).getBounds(this.childBounds,this.boundsMatrix,true);
        rectF.union(this.childBounds);
        }
        }
        }
