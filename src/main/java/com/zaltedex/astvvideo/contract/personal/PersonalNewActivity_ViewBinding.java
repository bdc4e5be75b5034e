/*
 * Binds the personal-center screen of PersonalNewActivity: profile text, account and logout
 * buttons, five history slots, five favorite slots, their list and empty-state containers, and the
 * settings rows. The constructor looks up each id under the source root, casts and stores the view
 * in the activity field, and attaches a debouncing click listener that calls one handler method on
 * the activity. For each clickable view it keeps the raw View in a private field. unbind reads
 * those fields to detach the listeners after it nulls every activity field. A binding can be
 * unbound only once. A second call throws because the target reference has already been cleared.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltedex.astvvideo.R;

public class PersonalNewActivity_ViewBinding implements Unbinder {
  private PersonalNewActivity target;

  /**
   * One saved View per clickable id, eighteen in all, used only by unbind to remove listeners.
   * Declaration order here does not matter; the constructor assigns each by id.
   */
  private View btnMyAccountView;
  private View btnLogoutView;
  private View btnHistory5View;
  private View btnHistory2View;
  private View btnHistory3View;
  private View btnHistory4View;
  private View btnHistory1View;
  private View btnHistoryView;
  private View btnFavorite1View;
  private View btnFavorite2View;
  private View btnFavorite3View;
  private View btnFavorite4View;
  private View btnFavorite5View;
  private View btnFavoriteView;
  private View btnVersionUpdateView;
  private View btnSettingView;
  private View btnHelpView;
  private View btnPassView;

  /**
   * The single-argument form searches the whole window decor view, so it needs the activity's
   * content view set first, or the lookups below throw.
   */
  public PersonalNewActivity_ViewBinding(PersonalNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalNewActivity_ViewBinding(final PersonalNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong widget class makes the findRequired and castView helpers throw
    // IllegalStateException with the quoted field description, stopping binding at the first
    // failure.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", ImageView.class);
    target.vid_account = Utils.findRequiredViewAsType(source, R.id.vid_account, "field 'vid_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_account, "field 'btn_my_account' and method 'onAccountClick'");
    target.btn_my_account = Utils.castView(view, R.id.btn_my_account, "field 'btn_my_account'", Button.class);
    btnMyAccountView = view;
    // ButterKnife's debouncing flag is shared by all debouncing listeners, so a tap on any button
    // here briefly blocks taps on every other bound button until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onLogoutClick'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    target.text_vip_time = Utils.findRequiredViewAsType(source, R.id.text_vip_time, "field 'text_vip_time'", TextView.class);
    // The five history slots are separate fixed ids, each routed to its own numbered no-argument
    // handler. Slot 3, for example, calls onHistoryItemClick3, so adding a sixth slot needs a new
    // id, field, saved View, handler and unbind lines.
    view = Utils.findRequiredView(source, R.id.btn_history_1, "field 'btn_history_1' and method 'onHistoryItemClick1'");
    target.btn_history_1 = Utils.castView(view, R.id.btn_history_1, "field 'btn_history_1'", RelativeLayout.class);
    btnHistory1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryItemClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_2, "field 'btn_history_2' and method 'onHistoryItemClick2'");
    target.btn_history_2 = Utils.castView(view, R.id.btn_history_2, "field 'btn_history_2'", RelativeLayout.class);
    btnHistory2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryItemClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_3, "field 'btn_history_3' and method 'onHistoryItemClick3'");
    target.btn_history_3 = Utils.castView(view, R.id.btn_history_3, "field 'btn_history_3'", RelativeLayout.class);
    btnHistory3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryItemClick3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_4, "field 'btn_history_4' and method 'onHistoryItemClick4'");
    target.btn_history_4 = Utils.castView(view, R.id.btn_history_4, "field 'btn_history_4'", RelativeLayout.class);
    btnHistory4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryItemClick4();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_5, "field 'btn_history_5' and method 'onHistoryItemClick5'");
    target.btn_history_5 = Utils.castView(view, R.id.btn_history_5, "field 'btn_history_5'", RelativeLayout.class);
    btnHistory5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryItemClick5();
      }
    });
    // btn_history is the row for the whole history list and calls onHistoryClick, separate from
    // the five per-item handlers above.
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btn_history' and method 'onHistoryClick'");
    target.btn_history = Utils.castView(view, R.id.btn_history, "field 'btn_history'", RelativeLayout.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    // history_video and history_video_no are bound without listeners, as plain containers the
    // activity can show or hide.
    target.history_video = Utils.findRequiredViewAsType(source, R.id.history_video, "field 'history_video'", LinearLayout.class);
    target.history_video_no = Utils.findRequiredViewAsType(source, R.id.history_video_no, "field 'history_video_no'", RelativeLayout.class);
    // The favorite slots follow the same one-id, one-handler pattern as the history slots,
    // numbered 1 to 5.
    view = Utils.findRequiredView(source, R.id.btn_favorite_1, "field 'btn_favorite_1' and method 'onFavoriteItemClick1'");
    target.btn_favorite_1 = Utils.castView(view, R.id.btn_favorite_1, "field 'btn_favorite_1'", RelativeLayout.class);
    btnFavorite1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteItemClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite_2, "field 'btn_favorite_2' and method 'onFavoriteItemClick2'");
    target.btn_favorite_2 = Utils.castView(view, R.id.btn_favorite_2, "field 'btn_favorite_2'", RelativeLayout.class);
    btnFavorite2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteItemClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite_3, "field 'btn_favorite_3' and method 'onFavoriteItemClick3'");
    target.btn_favorite_3 = Utils.castView(view, R.id.btn_favorite_3, "field 'btn_favorite_3'", RelativeLayout.class);
    btnFavorite3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteItemClick3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite_4, "field 'btn_favorite_4' and method 'onFavoriteItemClick4'");
    target.btn_favorite_4 = Utils.castView(view, R.id.btn_favorite_4, "field 'btn_favorite_4'", RelativeLayout.class);
    btnFavorite4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteItemClick4();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite_5, "field 'btn_favorite_5' and method 'onFavoriteItemClick5'");
    target.btn_favorite_5 = Utils.castView(view, R.id.btn_favorite_5, "field 'btn_favorite_5'", RelativeLayout.class);
    btnFavorite5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteItemClick5();
      }
    });
    // The row for the whole favorites list is bound to onCollectClick, not to a favorite-named
    // handler, so search for that name when tracing this tap.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btn_favorite' and method 'onCollectClick'");
    target.btn_favorite = Utils.castView(view, R.id.btn_favorite, "field 'btn_favorite'", RelativeLayout.class);
    btnFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    target.favorite_video = Utils.findRequiredViewAsType(source, R.id.favorite_video, "field 'favorite_video'", LinearLayout.class);
    target.favorite_video_no = Utils.findRequiredViewAsType(source, R.id.favorite_video_no, "field 'favorite_video_no'", RelativeLayout.class);
    // The version-check row and new_version_text are bound separately: the row receives taps, and
    // the text is only stored for the activity to update.
    view = Utils.findRequiredView(source, R.id.btn_version_update, "field 'btn_version_update' and method 'onVersionCheck'");
    target.btn_version_update = Utils.castView(view, R.id.btn_version_update, "field 'btn_version_update'", RelativeLayout.class);
    btnVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionCheck();
      }
    });
    target.new_version_text = Utils.findRequiredViewAsType(source, R.id.new_version_text, "field 'new_version_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'onSettingClick'");
    target.btn_setting = Utils.castView(view, R.id.btn_setting, "field 'btn_setting'", RelativeLayout.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btn_help' and method 'onHelpClick'");
    target.btn_help = Utils.castView(view, R.id.btn_help, "field 'btn_help'", RelativeLayout.class);
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btn_pass' and method 'onPassClick'");
    target.btn_pass = Utils.castView(view, R.id.btn_pass, "field 'btn_pass'", RelativeLayout.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassClick();
      }
    });
    // swh_status, mPbLoading and vip_text1 are stored without listeners. The Switch's own toggle
    // handling, if any, must be set elsewhere.
    target.swh_status = Utils.findRequiredViewAsType(source, R.id.swh_status, "field 'swh_status'", Switch.class);
    // The field name mPbLoading differs from its id pb_loading. The quoted string names the field,
    // so a bind error mentions mPbLoading.
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", LinearLayout.class);
    target.vip_text1 = Utils.findRequiredViewAsType(source, R.id.vip_text1, "field 'vip_text1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy and nulling this.target first makes a repeated unbind throw
    // IllegalStateException rather than running the clean-up twice.
    PersonalNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled here, 29 in total. A field added to
    // the constructor also needs a line here, or it keeps its view after unbind.
    target.user_avatar = null;
    target.vid_account = null;
    target.btn_my_account = null;
    target.btn_logout = null;
    target.text_vip_time = null;
    target.btn_history_1 = null;
    target.btn_history_2 = null;
    target.btn_history_3 = null;
    target.btn_history_4 = null;
    target.btn_history_5 = null;
    target.btn_history = null;
    target.history_video = null;
    target.history_video_no = null;
    target.btn_favorite_1 = null;
    target.btn_favorite_2 = null;
    target.btn_favorite_3 = null;
    target.btn_favorite_4 = null;
    target.btn_favorite_5 = null;
    target.btn_favorite = null;
    target.favorite_video = null;
    target.favorite_video_no = null;
    target.btn_version_update = null;
    target.new_version_text = null;
    target.btn_setting = null;
    target.btn_help = null;
    target.btn_pass = null;
    target.swh_status = null;
    target.mPbLoading = null;
    target.vip_text1 = null;

    // The listeners are removed only for the eighteen saved views. Each listener holds the final
    // target, so detaching it drops that view's path back to the activity.
    btnMyAccountView.setOnClickListener(null);
    btnMyAccountView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnHistory1View.setOnClickListener(null);
    btnHistory1View = null;
    btnHistory2View.setOnClickListener(null);
    btnHistory2View = null;
    btnHistory3View.setOnClickListener(null);
    btnHistory3View = null;
    btnHistory4View.setOnClickListener(null);
    btnHistory4View = null;
    btnHistory5View.setOnClickListener(null);
    btnHistory5View = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    btnFavorite1View.setOnClickListener(null);
    btnFavorite1View = null;
    btnFavorite2View.setOnClickListener(null);
    btnFavorite2View = null;
    btnFavorite3View.setOnClickListener(null);
    btnFavorite3View = null;
    btnFavorite4View.setOnClickListener(null);
    btnFavorite4View = null;
    btnFavorite5View.setOnClickListener(null);
    btnFavorite5View = null;
    btnFavoriteView.setOnClickListener(null);
    btnFavoriteView = null;
    btnVersionUpdateView.setOnClickListener(null);
    btnVersionUpdateView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
  }
}
