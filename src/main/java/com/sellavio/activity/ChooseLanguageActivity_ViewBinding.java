/*
 * Wires ChooseLanguageActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by ID and casts it to the field's type. For the five clickable views
 * it installs a listener that forwards the click to onViewClicked and keeps the view so it can
 * detach the listener later. unbind reverses this: it nulls every bound field and listener and may
 * be called only once.
 */
package com.sellavio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mbeye.R;

public class ChooseLanguageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it to detect a second call.
   */
  private ChooseLanguageActivity target;

  /**
   * Each stored view is one with a click listener attached, kept so unbind can remove that
   * listener.
   */
  private View view2131492938;

  private View view2131493480;

  private View view2131493482;

  private View view2131493486;

  private View view2131493484;

  @UiThread
  public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole layout set by
    // setContentView. This constructor must therefore run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLanguageActivity_ViewBinding(final ChooseLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the ID is absent, and castView does
    // the same when the type is wrong, so a layout change surfaces here rather than as a later
    // null field.
    view = Utils.findRequiredView(source, R.id.Img_btn_back, "field 'ImgBtnBack' and method 'onViewClicked'");
    target.ImgBtnBack = Utils.castView(view, R.id.Img_btn_back, "field 'ImgBtnBack'", Button.class);
    view2131492938 = view;
    // The ButterKnife debouncing listener filters rapid repeat clicks before passing the view to
    // onViewClicked, which then switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without click handlers, so they are only looked up, cast and stored.
    target.RLInput = Utils.findRequiredViewAsType(source, R.id.RL_input, "field 'RLInput'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.RL_DEFAULTE, "field 'RLDEFAULTE' and method 'onViewClicked'");
    target.RLDEFAULTE = Utils.castView(view, R.id.RL_DEFAULTE, "field 'RLDEFAULTE'", RelativeLayout.class);
    view2131493480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RL_CN_SIMPLE, "field 'RLCNSIMPLE' and method 'onViewClicked'");
    target.RLCNSIMPLE = Utils.castView(view, R.id.RL_CN_SIMPLE, "field 'RLCNSIMPLE'", RelativeLayout.class);
    view2131493482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RL_EN, "field 'RLEN' and method 'onViewClicked'");
    target.RLEN = Utils.castView(view, R.id.RL_EN, "field 'RLEN'", RelativeLayout.class);
    view2131493486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", LinearLayout.class);
    target.RLDEFAULTEChooseed = Utils.findRequiredViewAsType(source, R.id.RL_DEFAULTE_chooseed, "field 'RLDEFAULTEChooseed'", ImageView.class);
    target.RLCNSIMPLEChooseed = Utils.findRequiredViewAsType(source, R.id.RL_CN_SIMPLE_chooseed, "field 'RLCNSIMPLEChooseed'", ImageView.class);
    target.RLENChooseed = Utils.findRequiredViewAsType(source, R.id.RL_EN_chooseed, "field 'RLENChooseed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.RL_CN_MULT, "field 'RLCNMULT' and method 'onViewClicked'");
    target.RLCNMULT = Utils.castView(view, R.id.RL_CN_MULT, "field 'RLCNMULT'", RelativeLayout.class);
    view2131493484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, matching the declared field type.
    target.Line_mult = Utils.findRequiredView(source, R.id.line_mult, "field 'Line_mult'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLanguageActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later access to these
    // fields in the activity would then find null.
    target.ImgBtnBack = null;
    target.RLInput = null;
    target.RLDEFAULTE = null;
    target.RLCNSIMPLE = null;
    target.RLEN = null;
    target.two = null;
    target.RLDEFAULTEChooseed = null;
    target.RLCNSIMPLEChooseed = null;
    target.RLENChooseed = null;
    target.RLCNMULT = null;
    target.Line_mult = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener.
    view2131492938.setOnClickListener(null);
    view2131492938 = null;
    view2131493480.setOnClickListener(null);
    view2131493480 = null;
    view2131493482.setOnClickListener(null);
    view2131493482 = null;
    view2131493486.setOnClickListener(null);
    view2131493486 = null;
    view2131493484.setOnClickListener(null);
    view2131493484 = null;
  }
}
