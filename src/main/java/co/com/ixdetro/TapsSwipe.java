/*
 * An App Inventor non-visible extension that turns a horizontal scroll arrangement into
 * screen-wide swipeable pages and reports scrolling, taps and swipes as events. TapsGroup or
 * TapSingle sizes each page to the display width and stores the scroll view and activity in
 * fields. TapsGroup and GetScrollEvent also add scroll listeners that record the offset in scrollX
 * and classify it as START, BODY or END. GetValuesTouchListener attaches a touch listener that
 * sends taps through a GestureDetector and sorts releases into swipes or a slow-release snap back
 * via Position. Because of this, TapsGroup or TapSingle must run before Position, LineaAdobe or
 * any touch on a listened view, since those read Acty and scrollView.
 */
package co.com.ixdetro;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.util.ArrayList;

@DesignerComponent(version = TapsSwipe.VERSION,
    description = "",
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    iconName = "")
@SimpleObject(external = true)
public class TapsSwipe extends AndroidNonvisibleComponent implements Component{

	/**
	 * Fed into the DesignerComponent annotation as the extension version.
	 */
	public static final int VERSION = 1;
	private static final String LOG_TAG = "Menu";
	private boolean isRepl = false;
	private AudioManager mAudioManager;

	private MediaRecorder mRecorder = null;
    private File audiofile = null;
    private static String mFileName = null;

	/**
	 * Cast from the component context by TapsGroup or TapSingle; Position and LineaAdobe read the
	 * display width through it, so they need one of those calls first.
	 */
	private Activity Acty;

	/**
	 * The pager set by TapsGroup or TapSingle, and the view whose offset Position animates and
	 * GotValuesTouchListener reports.
	 */
	private HorizontalScrollView scrollView;
    private ScrollView scrollListener;

	private View view;

	private ComponentContainer container;
    private Context context;

	/**
	 * Keeps the container and its context; the context is later cast to Activity for display
	 * metrics and used to build views.
	 */
	public TapsSwipe(ComponentContainer container) {
        super(container.$form());

        if(this.form instanceof ReplForm){isRepl = true;}

        this.container = container;
        this.context = container.$context();

        Log.d(LOG_TAG, "HorizontalScrollArrangementAddons");
    }

    @SimpleEvent(description = "")
	public void GotValuesScrollView(String action, int x, int y, int id) {
    	EventDispatcher.dispatchEvent(this, "GotValuesScrollView", action, x, y, id);
  	}
  	@SimpleEvent(description = "")
  	public void GotSentido(String value) {
  		EventDispatcher.dispatchEvent(this, "GotSentido", value);
  	}

  	/**
  	 * Reads the scrollView field, so a tap before TapsGroup or TapSingle has set it has no offset
  	 * to report.
  	 */
  	@SimpleEvent(description = "")
  	public void GotValuesTouchListener(String action, int x, int y, int id) {

  		// the reported x is always the current horizontal scroll offset
  		EventDispatcher.dispatchEvent(TapsSwipe.this, "GotValuesTouchListener",action,scrollView.getScrollX(), y, id);

  	}

/////////////////////////STROKE AND CORNER RADIUS, AND BACKGROUND COLOR 
	private int stroke=5;
	/**
	 * Stroke, CornerRadius, the colours and Elevation are only stored here; Start reads them when
	 * called, so changing them later does not restyle views already passed to Start.
	 */
	@DesignerProperty(defaultValue = "5", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
    @SimpleProperty()
      public void Stroke(int stroke) {
          this.stroke = stroke;
      }

	private int cornerRadius=10;
  @DesignerProperty(
          defaultValue = "10",
          editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
      @SimpleProperty()
      public void CornerRadius(int cornerRadius) {
          this.cornerRadius = cornerRadius;
      }

      /**
       * Parsed by Color.parseColor in Start, which accepts forms such as #RRGGBB or #AARRGGBB and
       * throws IllegalArgumentException for an unparseable string.
       */
      private String colorBG = "#888888";
  @DesignerProperty(defaultValue = "#888888", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
    @SimpleProperty(
        description = "")
  public void ColorBG(String colorBG) {
      this.colorBG = colorBG;
  }

      private String colorStroke = "#AAAAAA";
  @DesignerProperty(defaultValue = "#AAAAAA", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
    @SimpleProperty(
        description = "")
  public void ColorStroke(String colorStroke){
      this.colorStroke = colorStroke;
  }

  /**
   * Applied only on API 21 (Lollipop) and above, where setElevation exists.
   */
  private int elevation=10;
  @DesignerProperty(defaultValue = "10", editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT)
      @SimpleProperty()
      public void Elevation(int elevation) {
          this.elevation = elevation;
        }


  /**
   * Builds a new rounded rectangle from the current property values on every call and sets it as
   * the arrangement's background.
   */
  @SimpleFunction(description = "")
  public void Start(HVArrangement input){
      ViewGroup viewcontainer = (ViewGroup) input.getView();


      GradientDrawable shape = new GradientDrawable();
       shape.setShape(GradientDrawable.RECTANGLE);

       shape.setColor(Color.parseColor(colorBG));

       shape.setCornerRadius(cornerRadius);
       shape.setStroke(stroke, Color.parseColor(colorStroke));

       viewcontainer.setBackgroundDrawable(shape);
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         viewcontainer.setElevation(elevation);
       }
  }


  /**
   * Replaces the shared gestureDetector field and attaches a new MyTouchListener to the given
   * arrangement; the local scrollView only receives the listener and does not change the
   * scrollView field.
   */
  @SimpleFunction(description = "")
    public void GetValuesTouchListener(HVArrangement input, final int id){

         ViewGroup scrollView = (ViewGroup) input.getView();


  	// Every MyTouchListener reads this one field, so each call replaces the detector used by all
  	// listeners attached earlier.
  	gestureDetector = new GestureDetector(new MyGestureDetector());



  	MyTouchListener myTouchListener = new MyTouchListener();
  	scrollView.setOnTouchListener(myTouchListener);

  	}

  		/**
  		 * Only single taps are handled; it passes zeros, and GotValuesTouchListener then replaces
  		 * x with the current scroll offset.
  		 */
  		class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
  			@Override
  			public boolean onSingleTapUp(MotionEvent e) {

  				GotValuesTouchListener("ACTION_UP",0,0,0);

				return true;
		  	}
  		}



/**
 * The cast requires the arrangement's view to be a HorizontalScrollView; posting the scroll defers
 * it until after the pending layout pass, so fullScroll sees measured children.
 */
@SimpleFunction(description = "")
  public void FocusLeft(HVArrangement input){
      final HorizontalScrollView v = (HorizontalScrollView) input.getView();
      v.post(new Runnable(){
          @Override
          public void run(){
              v.fullScroll(View.FOCUS_LEFT);
          }
      });
  }

  @SimpleFunction(description = "")
  public void FocusRight(HVArrangement input){
      final HorizontalScrollView v = (HorizontalScrollView) input.getView();
      v.post(new Runnable(){
          @Override
          public void run(){
              v.fullScroll(View.FOCUS_RIGHT);
          }
      });
  }


  		private final class MyTouchListener implements View.OnTouchListener {

  			/**
  			 * Coordinates are relative to the touched view, captured on DOWN and UP to measure the
  			 * swipe.
  			 */
  			private float downX, downY, upX, upY;

  			private Activity activity = (Activity) context;

  			/**
  			 * Distance in pixels; the tests use a strict greater-than, so a move of exactly 20 px
  			 * is not a swipe.
  			 */
  			static final int MIN_DISTANCE = 20;
  			static final String logTag = "ActivitySwipeDetector";

  			public MyTouchListener() {
  			}

  			public void onRightToLeftSwipe(){
  			    Log.i(logTag, "RightToLeftSwipe!");
  			  	GotSentido("RightToLeftSwipe");

  			}

  			public void onLeftToRightSwipe(){
  			  	GotSentido("LeftToRightSwipe");

  			}

  			/**
  			 * Vertical swipes are only logged and raise no event.
  			 */
  			public void onTopToBottomSwipe(){
  			    Log.i(logTag, "onTopToBottomSwipe!");
  			}

  			public void onBottomToTopSwipe(){
  			    Log.i(logTag, "onBottomToTopSwipe!");
  			}



  			@Override
  			public boolean onTouch(View v, MotionEvent event) {

  				// A tap reaches MyGestureDetector through here.
  				gestureDetector.onTouchEvent(event);

  				boolean retorno=false;

  				// getAction() also carries the pointer index, so secondary-pointer down or up
  				// events match none of these cases and fall through with false.
  				switch(event.getAction()) {
  	            case MotionEvent.ACTION_DOWN:
  	              // A tracker is obtained per gesture and released on UP; MOVE and UP assume DOWN
  	              // already created it.
  	              if (mVelocityTracker == null) {
  	                // Retrieve a new VelocityTracker object to watch the velocity of a motion.
  	                mVelocityTracker = VelocityTracker.obtain();
  	              }
  	              // Add a user's movement to the tracker.
  	              mVelocityTracker.addMovement(event);



  				downX = event.getX();
  	            downY = event.getY();
  	                // Returning true consumes the DOWN, so the view's own onTouchEvent does not
  	                // receive it; MOVE returns false and is still passed on to the view.
  	                retorno=true;
  				 break;
  	            case MotionEvent.ACTION_MOVE:
  	              mVelocityTracker.addMovement(event);
  	              break;
  	            case MotionEvent.ACTION_UP:
  	              mVelocityTracker.addMovement(event);

  	            	upX = event.getX();
  	                upY = event.getY();
  	                retorno=false;

  	                // deltaX is positive when the finger moved left; for example down at 300 and
  	                // up at 250 gives 50 > 20, which counts as a RightToLeft swipe. Each swipe
  	                // branch returns before the tracker is recycled, so the next DOWN reuses the
  	                // same tracker.
  	                float deltaX = downX - upX;
  	                float deltaY = downY - upY;

  	                // horizontal swipe detection
  	                if (Math.abs(deltaX) > MIN_DISTANCE) {
  	                    // left or right
  	                    if (deltaX < 0) {  this.onLeftToRightSwipe(); return true; }
  	                    // Horizontal is tested first, so a diagonal swipe that passes both
  	                    // thresholds is reported only as horizontal.
  	                    if (deltaX > 0) {  this.onRightToLeftSwipe(); return true; }
  	                }
  	                else {
  	                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + MIN_DISTANCE);

  	                }

  	                // vertical swipe detection
  	                if (Math.abs(deltaY) > MIN_DISTANCE) {
  	                    // top or down
  	                    if (deltaY < 0) { this.onTopToBottomSwipe(); return true; }
  	                    if (deltaY > 0) { this.onBottomToTopSwipe(); return true; }
  	                }
  	                else {
  	                    Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE);

  	                }

  	                // This point is reached only when neither axis moved more than MIN_DISTANCE
  	                // (20 px), so the snap-back applies just to short or slow releases.
  	                // With 1000 as the unit, the velocity is in pixels per second, so the limit of
  	                // 600 below means 600 px/s.
  	                mVelocityTracker.computeCurrentVelocity(1000);

  	                // Positive velocity means the finger was moving right, and any leftward
  	                // release is below 600.
  	                int initialXVelocity = (int) mVelocityTracker.getXVelocity();

  	                // a slow release near the start snaps back to the first page
  	                if (initialXVelocity < 600 && scrollX < 220)
  	                {
  	                // Animates back to page 0 over 800 ms; scrollX here is the value recorded by a
  	                // scroll listener from TapsGroup or GetScrollEvent and stays 0 if none is
  	                // registered.
  	                Position(0,800);
  	                }

  	          if (mVelocityTracker != null) {
  	                // Return a VelocityTracker object back to be re-used by others.
  	                mVelocityTracker.recycle();
  	                mVelocityTracker = null;
  	              }

  	      		break;
                  }
                  return retorno;

  			} // fin de Ontouch.

  		} // fin de la clase MyTouchListener.


  		private VelocityTracker mVelocityTracker;
  		private int prevPosition;
  		private int scrollY;
  		/**
  		 * Last horizontal offset written by the scroll listeners, read by GeTposition and the
  		 * snap-back test.
  		 */
  		private int scrollX;

  		/**
  		 * Stays null until GetValuesTouchListener creates it, and onTouch calls it
  		 * unconditionally.
  		 */
  		private GestureDetector gestureDetector = null;


/**
 * Pages in left-to-right order, rebuilt by TapsGroup or TapSingle; getVisibleViews walks it by
 * index.
 */
private ArrayList<FrameLayout> layouts;

private Runnable scrollerTask;
private int initialPosition;

private int newCheck = 100;
private int currPosition;

private Handler scrollStopDetector;

private Thread scrollcalled;

private LinearLayout tabIndicator;

private volatile long milesec;

private int colorFont2;


 /**
  * Each call adds another listener, so repeated calls on the same view dispatch one event per
  * listener on each scroll; id is echoed back unchanged.
  */
 @SimpleFunction(description = "")
	public void GetScrollEvent(HVArrangement input, final int id) {

   final HorizontalScrollView scrollView = (HorizontalScrollView) input.getView();

  			scrollView.getViewTreeObserver().addOnScrollChangedListener(
  			new ViewTreeObserver.OnScrollChangedListener() {

    @Override
    public void onScrollChanged()
    {

    	  scrollY = scrollView.getScrollY();
 	      scrollX = scrollView.getScrollX();



      if (scrollView != null) {
            // END is tested before START, so content no wider than the view reports END_SCROLL
            // even at offset 0. Example: child right 3240, width 1080 and offset 2160 give 3240 <=
            // 3240, which reports END.
            if(scrollView.getChildAt(0).getRight() <= (scrollView.getWidth() + scrollView.getScrollX()))
            {
        	  GotValuesScrollView("END_SCROLL", scrollX, scrollY, id);
             }//fin del if.


            else if (scrollX == 0){
            	GotValuesScrollView("START_SCROLL", scrollX, scrollY, id);
            }// fin del else if.


            else{
            	GotValuesScrollView("BODY_SCROLL", scrollX, scrollY, id);
            }// fin del else.


           }// fin del if.

     } // fin de onScrollChanged
  });
 }


 /**
  * Clears the arrangement and puts in a single bar one fifth of the display wide, e.g. 216 px on a
  * 1080 px display; Acty and scrollView must already be set by TapsGroup or TapSingle.
  */
 @SimpleFunction(description = "")
  public void LineaAdobe(HorizontalArrangement input, String color){


    Display display = Acty.getWindowManager().getDefaultDisplay();
  		 Point size = new Point();
  		 display.getSize(size);
  		 int width = size.x;

  		int tamanioLayout = scrollView.getWidth() / width;

  		int numero = width/5;

  		  LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(numero, LinearLayout.LayoutParams.MATCH_PARENT);
  		  // Linea adobe
  		  tabIndicator = new LinearLayout(context);
  		  tabIndicator.setBackgroundColor(Color.parseColor(color));
  		  tabIndicator.setLayoutParams(l);
  		  LinearLayout.LayoutParams tpr = new LinearLayout.LayoutParams(numero, LinearLayout.LayoutParams.MATCH_PARENT);
              ViewGroup horizontalarra = (ViewGroup) input.getView();
  		  horizontalarra.removeAllViews();

              horizontalarra.addView(tabIndicator,tpr);

  }

 /**
  * Moves the bar to an x in pixels relative to its parent; it needs LineaAdobe first to create
  * tabIndicator.
  */
 @SimpleFunction(description = "")
   public void SetXlayout(int position){

	 // tabIndicator exists only after LineaAdobe has run.
	 tabIndicator.setX(position);

   }


  /**
   * Each of the three VerticalArrangement views is cast to FrameLayout and stored in order in
   * layouts, replacing any earlier list.
   */
  @SimpleFunction(description = "")
	public void TapsGroup(HVArrangement scrollInput, VerticalArrangement input1, VerticalArrangement input2, VerticalArrangement input3) {


   		Acty = (Activity) context;


   		scrollView = (HorizontalScrollView) scrollInput.getView();
   		scrollView.setHorizontalScrollBarEnabled(false);
   		// No glow or stretch past the first or last page.
   		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
   		scrollView.setHorizontalFadingEdgeEnabled(false);

   		layouts = new ArrayList<FrameLayout>();

   		// getSize gives the display width in pixels, which becomes each page's width.
   		Display display = Acty.getWindowManager().getDefaultDisplay();
   		 Point size = new Point();
   		 display.getSize(size);
   		 int width = size.x;



   		FrameLayout layoutMenu, layoutMedio, layoutMensajes;
   		layoutMenu = (FrameLayout) input1.getView();
   		layoutMedio = (FrameLayout) input2.getView();
   		layoutMensajes = (FrameLayout) input3.getView();
   		layouts.add(layoutMenu);
   		layouts.add(layoutMedio);
   		layouts.add(layoutMensajes);

   		ViewGroup.LayoutParams layMenu = layoutMenu.getLayoutParams();
   		ViewGroup.LayoutParams layMedio = layoutMedio.getLayoutParams();
   		ViewGroup.LayoutParams layMensajes = layoutMensajes.getLayoutParams();

   	 // With every page one display wide, page n starts at offset n times width, which Position and
   	 // the snap-back rely on.
   	 layMenu.width=width;
         layMedio.width=width;
         layMensajes.width=width;

       layoutMenu.setLayoutParams(layMenu);
       layoutMedio.setLayoutParams(layMedio);
       layoutMensajes.setLayoutParams(layMensajes);

        // Registers on every call with a fixed id of 1, so calling TapsGroup twice doubles the
        // events.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
  			new ViewTreeObserver.OnScrollChangedListener() {

    @Override
    public void onScrollChanged()
    {

    	  scrollY = scrollView.getScrollY();
 	      scrollX = scrollView.getScrollX();



      if (scrollView != null) {
            if(scrollView.getChildAt(0).getRight() <= (scrollView.getWidth() + scrollView.getScrollX()))
            {
        	  GotValuesScrollView("END_SCROLL", scrollX, scrollY, 1);
             }//fin del if.


            else if (scrollX == 0){
            	GotValuesScrollView("START_SCROLL", scrollX, scrollY, 1);
            }// fin del else if.


            else{
            	GotValuesScrollView("BODY_SCROLL", scrollX, scrollY, 1);
            }// fin del else.


           }// fin del if.

     } // fin de onScrollChanged
  });

    }


    /**
     * Same sizing as TapsGroup for a single page, but it leaves overscroll and fading edges
     * unchanged and adds no scroll listener, so scrollX is not updated by it.
     */
    @SimpleFunction(description = "")
    public void TapSingle(HVArrangement scrollInput, VerticalArrangement input1) {


       		Acty = (Activity) context;


       		scrollView = (HorizontalScrollView) scrollInput.getView();
       		scrollView.setHorizontalScrollBarEnabled(false);


       		layouts = new ArrayList<FrameLayout>();

       		Display display = Acty.getWindowManager().getDefaultDisplay();
       		 Point size = new Point();
       		 display.getSize(size);
       		 int width = size.x;



       		FrameLayout layoutMenu;
       		layoutMenu = (FrameLayout) input1.getView();
       		layouts.add(layoutMenu);


       		ViewGroup.LayoutParams layMenu = layoutMenu.getLayoutParams();


       	 layMenu.width=width;


           layoutMenu.setLayoutParams(layMenu);

        }


  /**
   * Returns the offset last stored by a scroll listener, not one read from the view now; it is 0
   * until a listener has fired.
   */
  @SimpleFunction(description = "")
	public int GeTposition() {


  	return scrollX;

    }


  /**
   * Page index times display width gives the target, e.g. page 2 on a 1080 px display scrolls to
   * 2160; the animator sets scrollX over time in milliseconds, and a negative time makes
   * setDuration throw.
   */
  @SimpleFunction(description = "")
	public void Position(int position,int time) {


  	Display display = Acty.getWindowManager().getDefaultDisplay();
		 Point size = new Point();
		 display.getSize(size);
		 int width = size.x;



         int lugar = width*position;

  		 ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollX",lugar);
         animation.setDuration(time);
         animation.start();

    }


  	/**
  	 * For "left" it returns the index of the first page with any visible part; for "right" it
  	 * returns the second visible page, or the only one. Halfway between pages 0 and 1, "left"
  	 * gives 0 and "right" gives 1; any other direction or no visible page gives 0.
  	 */
  	public int getVisibleViews(String direction) {
        Rect hitRect = new Rect();
        int firstVisibleViewNumber = 0;
        int secondVisibleViewNumber = 0;
        for (int i = 0; i < layouts.size(); i++) {

            if (layouts.get(i).getLocalVisibleRect(hitRect)) {
                if (direction.equals("left")) {
                    firstVisibleViewNumber = i;
                    break;
                } else if (direction.equals("right")) {
                    secondVisibleViewNumber++;
                    firstVisibleViewNumber = i;
                    if (secondVisibleViewNumber == 2) {
                        break;
                    }
                }
            }
        }
        return firstVisibleViewNumber;
    }// fin del metodo

}
