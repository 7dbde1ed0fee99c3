/*
 * Horizontal bar that lays out small views in one row, each centred vertically. Views come in
 * through addActionItem, which takes the view an ActionBarItem returns, or through the
 * one-argument addView. Both paths pass the view through getItemLayoutParams before the
 * LinearLayout adds it. The nested item classes return themselves as their item view and apply bar
 * styling when built. Separator is a plain two-pixel divider.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;

public class TFActionBar extends LinearLayout {
   private Context mContext;
   
   /**
    * Reuses and mutates the view's own params when it has them. A view with no params gets new
    * wrap-content LinearLayout params centred vertically. Existing LinearLayout params get
    * CENTER_VERTICAL ORed into their gravity, so a horizontal setting such as LEFT survives as
    * LEFT|CENTER_VERTICAL. Any other params type is returned unchanged.
    */
   private static ViewGroup.LayoutParams getItemLayoutParams(View view) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      
      if (params == null) {
         params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         ((LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;
         return params;
      }
      
      if (params instanceof LinearLayout.LayoutParams) {
        ((LayoutParams) params).gravity |= Gravity.CENTER_VERTICAL;
     }      
      return params;
   }
   
   /**
    * The item's view must not already have a parent, since it is handed straight to addView with
    * the centred params.
    */
   public final void addActionItem(ActionBarItem item) {
      View itemView = item.getItemView();
      addView(itemView, getItemLayoutParams(itemView));
   }
   
   /**
    * Only this overload is overridden. addView calls that pass their own params or an index bypass
    * the vertical centring.
    */
   @Override
   public void addView(View view) {
      addView(view, getItemLayoutParams(view));
   }

   public TFActionBar(Context context) {
      super(context);
      init();
   }

   public TFActionBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   /**
    * Both constructors call this after the LinearLayout constructor. Its gravity, padding and
    * background therefore replace any that came from XML attributes. The width is full parent and
    * the height comes from the actionbar_height dimension.
    */
   private void init() {
      mContext = getContext();
      final Resources resources = mContext.getResources();
      setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, resources.getDimensionPixelSize(R.dimen.actionbar_height)));
      setGravity(Gravity.CENTER_VERTICAL); // center gravity
      setPadding(0, 0, 0, 0); // no padding
      setBackgroundDrawable(resources.getDrawable(R.drawable.actionbar_background));
   }
   
   public static interface ActionBarItem {
      public View getItemView();
   }
   
   public static class Label extends TextView implements ActionBarItem {
      /**
       * TextView.setTextSize reads the integer resource as scaled pixels. The 5 horizontal padding
       * is raw pixels.
       */
      private void init() {
         setTextColor(getContext().getResources().getColor(R.color.actionbar_label_color));
         setTextSize(getContext().getResources().getInteger(R.integer.actionbar_itemlabel_textsize));
         setPadding(5, 0, 5, 0);
      }
      
      public Label(Context context) {
         super(context);
         init();
      }
      public Label(Context context, AttributeSet attrs) {
         super(context, attrs);
         init();
      }
      public Label(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         init();
      }
      
      /** {@inheritDoc} */
      public final View getItemView() {
         return this;
      }
   }

   /**
    * There is only a Context constructor, so this can be created in code but not inflated from
    * layout XML, which needs a Context and AttributeSet constructor.
    */
   public static class Button extends android.widget.Button implements ActionBarItem {
      public Button(Context context) {
         super(context);
         final Resources resources = getContext().getResources();
         setBackgroundDrawable(resources.getDrawable(R.drawable.actionbutton));
         setTextColor(resources.getColor(R.color.actionbar_label_color));
         setTextSize(resources.getInteger(R.integer.actionbar_itemlabel_textsize));
      }
      
      /** {@inheritDoc} */
      public final View getItemView() {
         return this;
      }

      @Override
      public void onDraw(Canvas canvas) {
         super.onDraw(canvas);
      }
   }
   
   public static class ImageButton extends android.widget.ImageButton implements ActionBarItem {
      private void init() {
         setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.actionimagebutton));
      }
      
      public ImageButton(Context context) {
         super(context);
         init();
      }
      public ImageButton(Context context, AttributeSet attrs) {
         super(context, attrs);
         init();
      }
      public ImageButton(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         init();
      }
      
      /** {@inheritDoc} */
      public final View getItemView() {
         return this;
      }
      
      /**
       * Returning false means the view does not apply the alpha itself. The framework then applies
       * it to the whole view, background included.
       */
      protected boolean onSetAlpha(int alpha) { return false; }
   }
   
   /**
    * Adds no styling of its own; it only lets an ImageView be passed to addActionItem.
    */
   public static class Image extends ImageView implements ActionBarItem {
      public Image(Context context) {
         super(context);
      }
      public Image(Context context, AttributeSet attrs) {
         super(context, attrs);
      }
      public Image(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
      }
      
      /** {@inheritDoc} */
      public final View getItemView() {
         return this;
      }
   }
   
   /**
    * Not an ActionBarItem, so it goes in through addView. The LinearLayout params set in init (2
    * px wide, full height) then have CENTER_VERTICAL ORed in.
    */
   public static class Separator extends View {
      private Paint mPaint = new Paint();

      public Separator(Context context) {
         super(context);
         init();
      }
      public Separator(Context context, AttributeSet attrs) {
         super(context, attrs);
         init();
      }
      public Separator(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         init();
      }
      private void init() {
         setLayoutParams(new LinearLayout.LayoutParams(2, LayoutParams.FILL_PARENT));
      }

      /**
       * Uses one reused Paint to draw two vertical lines over the full height: the first colour at
       * x = 1, the second at x = 0. Together they fill the 2 px width set in init.
       */
      public void onDraw(Canvas canvas) {
         Paint paint = mPaint;
         final int height = getHeight();
         paint.setColor(0x33FFFFFF);
         canvas.drawLine(1, 0, 1, height, paint);
         paint.setColor(0x33000000);
         canvas.drawLine(0, 0, 0, height, paint);
      }
   }
}
