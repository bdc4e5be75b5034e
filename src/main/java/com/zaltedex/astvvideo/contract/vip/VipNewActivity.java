/*
 * Runs the VIP purchase page. onCreate shows the user's VIP state from FFTVApplication.vipDate,
 * and adds a hint when the page is opened from the player or live screens. It then parses the
 * goods list from a JSON string resource and lists it horizontally, with the focused item's title
 * on the buy button. While the page is started, it listens for a sticky VipPayEvent describing
 * what was playing. If one came, Back posts a sticky VideoPlayerEvent built from it and reopens
 * EXOplayerActivity before closing this page.
 */
package com.zaltedex.astvvideo.contract.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.player.EXOplayerActivity;
import com.zaltedex.astvvideo.contract.player.VideoPlayerEvent;
import com.zaltedex.astvvideo.model.video.ry.Goods;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import appstore.billing.BillingService;

/**
 * The VIP page: the VIP goods, and a button that buys the focused one through the app store.
 * Opened from the player with a sticky VipPayEvent, Back returns to what was playing.
 */
public class VipNewActivity extends BaseActivity {

    private TextView vip_new_status;
    private TextView vip_new_hint;
    private RecyclerView vip_new_goods;
    private Button vip_new_buy;

    private List<Goods> mGoodsList;
    private VipAdapter mAdapter;
    /**
     * Null unless a VipPayEvent arrived; it decides whether Back restarts the player.
     */
    private VipPayEvent mPayEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_new);
        vip_new_status = findViewById(R.id.vip_new_status);
        vip_new_hint = findViewById(R.id.vip_new_hint);
        vip_new_goods = findViewById(R.id.vip_new_goods);
        vip_new_buy = findViewById(R.id.vip_new_buy);

        // vipDate is compared with the current time in milliseconds, so an expiry at or before now
        // counts as not VIP.
        if (FFTVApplication.vipDate > System.currentTimeMillis()) {
            vip_new_status.setText(new SimpleDateFormat("VIP会员 yyyy-MM-dd到期").format(new Date(FFTVApplication.vipDate)));
        } else {
            vip_new_status.setText("您还未开通VIP会员");
        }
        String fromPage = getIntent().getStringExtra("fromPage");
        if ("fromPlayerRequest".equals(fromPage) || "fromLiveRequest".equals(fromPage)) {
            vip_new_hint.setText("开通VIP会员，观看免广告");
            vip_new_hint.setVisibility(View.VISIBLE);
        }

        // The anonymous TypeToken subclass keeps the generic List<Goods> type, which Gson needs to
        // build Goods objects instead of maps.
        mGoodsList = new Gson().fromJson(getString(R.string.vip_goods), new TypeToken<List<Goods>>() {
        }.getType());
        mAdapter = new VipAdapter(this, mGoodsList, getString(R.string.vip_unit), new VipAdapter.VipListener() {
            @Override
            public void onVipItemFocus(int itemPosition) {
                // A negative position is skipped, so focus events without a valid item leave the
                // button text unchanged.
                if (itemPosition >= 0) {
                    vip_new_buy.setText("开通" + mGoodsList.get(itemPosition).getTitle());
                }
            }
        });
        vip_new_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vip_new_goods.setAdapter(mAdapter);
        // Posted so it runs after the list's first layout, since before that findViewByPosition
        // returns null. If the list is empty, nothing gets focus.
        vip_new_goods.post(new Runnable() {
            @Override
            public void run() {
                View first = vip_new_goods.getLayoutManager().findViewByPosition(0);
                if (first != null) {
                    first.requestFocus();
                }
            }
        });

        vip_new_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVipPayEvent(VipPayEvent event) {
        // Removed at once, so the event is handled one time and a later onStart does not repeat
        // it.
        EventBus.getDefault().removeStickyEvent(event);
        mPayEvent = event;
        // This replaces any hint set from fromPage in onCreate, since sticky delivery happens at
        // onStart, which comes after onCreate.
        vip_new_hint.setText("开通VIP会员，观看免广告：" + event.getTitle() + " " + event.getSubtitle());
        vip_new_hint.setVisibility(View.VISIBLE);
    }

    /**
     * Buys the focused goods, or the first one before any has had the focus. Whether the user is
     * VIP stays with the server: a paid answer only says so.
     */
    private void onBuyClick() {
        // An empty or missing goods list makes the button do nothing.
        if (mGoodsList == null || mGoodsList.isEmpty()) {
            return;
        }
        int position = mAdapter.getSelectedPosition();
        if (position < 0 || position >= mGoodsList.size()) {
            position = 0;
        }
        Goods goods = mGoodsList.get(position);
        // purchase's result only picks which toast is shown; no local VIP state is changed here.
        if (BillingService.purchase(goods.getTitle(), goods.getCurrent_price())) {
            Toast.makeText(this, "支付成功，重新登录后会员生效", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "支付未完成，未能开通VIP会员", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (mPayEvent != null) {
            // Posted sticky so it waits for a subscriber to register, such as the player started
            // on the next line. The fields are passed through in the order VipPayEvent stores
            // them.
            EventBus.getDefault().postSticky(new VideoPlayerEvent(mPayEvent.getVideo(), mPayEvent.getVideoHistory(),
                    mPayEvent.getAdvertList(), mPayEvent.getTitle(), mPayEvent.getSubtitle(), mPayEvent.getPosition()));
            startActivity(new Intent(this, EXOplayerActivity.class));
        }
        // super runs in both cases and finishes this page, so when a pay event exists the player
        // takes its place.
        super.onBackPressed();
    }
}
