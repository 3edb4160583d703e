/*
 * Shows the current user's own published entries in a paged, pull-to-refresh list under a one-tab
 * drop-down filter menu, and lets the user open, edit, delete or promote each entry. onCreate
 * builds the drop-down and its content view, and that step wires the adapter and listeners and
 * starts the first load. Every later reload goes through initData, which reads the shared typeStr,
 * timeStr, pageIndex and pageSize fields and puts the server's page into listData, the same list
 * the adapter renders. Filter picks, chip taps, reset, pull-down and load-more each change those
 * fields and then call initData. The nested adapter reaches back into the activity through the
 * static getInstence reference to show its menus and dialogs and to reload after a delete.
 */
package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yyydjk.library.DropDownMenu;

import information.car.com.carinformation.change.ChangeBusActivity;
import information.car.com.carinformation.change.ChangeCarResourceActivity;
import information.car.com.carinformation.change.ChangeFindCarActivity;
import information.car.com.carinformation.change.ChangeLogisticsActivity;
import information.car.com.carinformation.change.ChangePublicActivity;
import information.car.com.carinformation.drop.MyItemClickListener;
import information.car.com.carinformation.drop.MySendFirstView;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.SendListResult;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;
import information.car.com.carinformation.view.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Receives filter picks from MySendFirstView through MyItemClickListener; onItemClick near the end
 * of the class is that callback.
 */
public class MySendActivity extends SwipeBackActivity implements MyItemClickListener {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.back)
    RelativeLayout mBack;
    /**
     * Stays null until init runs inside initDrop, and onResume uses that null as its test for
     * whether the list has been set up.
     */
    SendAdapter sendAdapter = null;
    /**
     * Filter chips in the content view; each is visible only while its filter is active, and
     * tapping one clears just that filter.
     */
    public TextView mTvTime, mTvType;
    /**
     * One header gives the drop-down a single tab, matched by the single popup view that initDrop
     * adds; setDropDownMenu pairs headers and popups by position.
     */
    private String[] headers = {"全部分类"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * Filters sent to ReleaseList. An empty timeStr together with a typeStr of "0" is the
     * unfiltered state that resetData and the chip handlers restore and test for before hiding
     * mLayout.
     */
    public String timeStr = "", typeStr = "0";
    /**
     * One-based page number; a value of 1 makes the next response replace listData, while higher
     * values append to it.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Shared by reference with SendAdapter, so initData changes this list in place and only has to
     * call notifyDataSetChanged.
     */
    List<SendListResult.DataBean> listData = new ArrayList<>();
    RecyclerView mListview;
    /**
     * Set in onCreate; the static adapter uses it as the context for dialogs and the fragment
     * manager, and to reload the list after a delete.
     */
    public static MySendActivity getInstence = null;
    ImageView mNoDetails;
    PullToRefreshLayout pullRefreshLayout;
    public TextView mReset;
    public LinearLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send);
        ButterKnife.bind(this);
        // Assigned before initDrop, because initDrop creates the adapter whose menus read
        // getInstence.
        getInstence = this;
        initDrop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init has already created the adapter during onCreate, so this check passes on every
        // resume, including the first. It goes back to page 1 so that changes made in the screens
        // opened from this list show up on return.
        if (null != sendAdapter) {
            pageIndex = 1;
            initData();
        }
    }

    /**
     * Signs each request with a fresh timestamp, sends it on the io scheduler and handles the
     * result on the main thread, so the callbacks below may touch views directly.
     */
    public void initData() {
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().ReleaseList(typeStr, HelpUtils.getId(MySendActivity.this), timeStr, pageIndex, pageSize, HelpUtils.getSignature(time), time, TApplication.RANDOM).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DisposableObserver<SendListResult>() {
                    @Override
                    public void onNext(SendListResult result) {
                        // Only a first-page response clears the list and decides whether the
                        // empty-state image shows. An empty later page leaves both alone, so a
                        // load-more past the end simply adds nothing.
                        if (1 == pageIndex) {
                            listData.clear();
                            if (result.getData().size() == 0) {
                                mNoDetails.setVisibility(View.VISIBLE);
                            } else {
                                mNoDetails.setVisibility(View.GONE);
                            }
                        }
                        // A state of 0 counts as success. Any other state shows the code and the
                        // server message in a toast and adds no rows.
                        if (result.getState() == 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                listData.add(result.getData().get(i));
                            }
                            sendAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MySendActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Closes the loading indicator on both the success path and the error path
                        // below.
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MySendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Builds the filter popup and the list content view and hands both to the drop-down. init then
     * looks up its views inside that same inflated content view.
     */
    private void initDrop() {
        MySendFirstView mySendFirstView = new MySendFirstView(this);
        mySendFirstView.setListener(this);
        // The call on the popup object returns the view that the drop-down shows as this tab's
        // popup.
        popupViews.add(mySendFirstView.MySendFirstView());
        View fifthView = LayoutInflater.from(this).inflate(R.layout.fragment_send, null);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, fifthView);
        init(fifthView);
    }

    /**
     * Finds the content views, attaches the adapter to the shared listData, registers the row and
     * filter listeners, and then shows the loading indicator and starts the first page-1 request.
     */
    private void init(View v) {
        mNoDetails = (ImageView) v.findViewById(R.id.no_details);
        mReset = (TextView) v.findViewById(R.id.reset);
        pullRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_scrollview);
        mTvTime = (TextView) v.findViewById(R.id.tv_time);
        mLayout = (LinearLayout) v.findViewById(R.id.layout);
        mListview = (RecyclerView) v.findViewById(R.id.listview);
        mTvType = (TextView) v.findViewById(R.id.tv_type);
        mListview.setLayoutManager(new LinearLayoutManager(this));
        sendAdapter = new SendAdapter(this, listData);
        mListview.setAdapter(sendAdapter);
        // A tap does nothing for rows whose getSourceName2 is "物流". For rows in state "0" it shows
        // a toast. Otherwise the type picks the screen: "0" opens car details, "1" opens system
        // details with a "gone" flag, and "2" opens find-car details. Any other type does nothing.
        sendAdapter.setOnItemClickListener(new SendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(!"物流".equals(listData.get(position).getSourceName2())){
                    if ("0".equals(listData.get(position).getState())) {
                        Toast.makeText(MySendActivity.this, "审核中的信息无法操作", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("0".equals(listData.get(position).getType())) {
                            Intent intent = new Intent(MySendActivity.this, CarResourseDetailsActivity.class);
                            intent.putExtra("sid", listData.get(position).getId());
                            // The share name puts a space only after the first part; for example
                            // "A", "B" and "C" give "A BC".
                            intent.putExtra("sharename", listData.get(position).getSourceName1() + " " + listData.get(position).getSourceName2() + listData.get(position).getSourceName3());
                            startActivity(intent);
                        } else if ("1".equals(listData.get(position).getType())) {
                            Intent intent = new Intent(MySendActivity.this, SystemDetailsActivity.class);
                            intent.putExtra("id", listData.get(position).getId());
                            intent.putExtra("gone", "gone");
                            startActivity(intent);
                        } else if ("2".equals(listData.get(position).getType())) {
                            Intent intent = new Intent(MySendActivity.this, FindCarDetailsActivity.class);
                            intent.putExtra("sid", listData.get(position).getId());
                            intent.putExtra("sharename", listData.get(position).getSourceName1() + " " + listData.get(position).getSourceName2() + listData.get(position).getSourceName3());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        addListener();
        // The loading indicator shown here is closed by either initData callback.
        HelpUtils.loading(MySendActivity.this);
        initData();
    }

    private void addListener() {
        // Clears any refresh state left on the layout before the listener is attached.
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A zero delay still posts the work to the main looper, so it runs after the
                // layout's own refresh callback has returned.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullRefreshLayout.finishRefresh();
                        pageIndex = 1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // The indicator is dismissed after 1500 ms on a timer of its own, whether or not
                // the request started at 1000 ms has answered.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullRefreshLayout.finishLoadMore();
                    }
                }, 1500);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The page number is advanced before the request so that the response is
                        // appended as the next page. A failed load does not roll it back, so the
                        // next load-more asks for the page after it.
                        pageIndex++;
                        initData();
                    }
                }, 1000);
            }
        });

        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetData clears both filters and returns to page 1 before the reload.
                resetData();
                initData();
            }
        });

        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTime.setVisibility(View.GONE);
                timeStr = "";
                // The chip row is hidden only when both filters are cleared; while the type filter
                // is still active, the row stays visible.
                if ("".equals(timeStr) && "0".equals(typeStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                // pageSize goes back to 10, the same value that it starts with.
                pageSize = 10;
                initData();
            }
        });

        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType.setVisibility(View.GONE);
                typeStr = "0";
                if ("".equals(timeStr) && "0".equals(typeStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
    }

    /**
     * The only bound view is the back button, which closes this screen.
     */
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Position 1 comes from the type menu and position 2 from the time menu; either pick restarts
     * at page 1.
     */
    @Override
    public void onItemClick(View view, int postion, String string) {
        pageIndex = 1;
        switch (postion) {
            case 1:
                // typeStr first takes the raw label, and the switch below replaces known labels
                // with their codes; for example, "系统开发" becomes "5". A label that isn't listed is
                // sent to the server as the text itself. The chip always shows the label, not the
                // code.
                typeStr = string;
                mDropDownMenu.closeMenu();
                mTvType.setVisibility(View.VISIBLE);
                mTvType.setText(string);
                mLayout.setVisibility(View.VISIBLE);
                switch (string.toString().trim()) {
                    case "渠道对接":
                        typeStr = "2";
                        break;
                    case "系统开发":
                        typeStr = "5";
                        break;
                    case "智能团":
                        typeStr = "31";
                        break;
                    case "商务合作":
                        typeStr = "6";
                        break;
                    case "商业培训":
                        typeStr = "7";
                        break;
                    case "本地车市":
                        typeStr = "8";
                        break;
                    case "服务":
                        typeStr = "9";
                        break;
                    case "车资源":
                        typeStr = "1";
                        break;
                }
                initData();
                break;
            case 2:
                timeStr = string;
                mDropDownMenu.closeMenu();
                // The request is sent before the chip is updated. Its result is observed on the
                // main thread, so it can't be handled until this method returns.
                initData();
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(string);
                mLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 重置搜索条件
     */
    private void resetData() {
        // Restores the unfiltered state. mTvType is given the text "0" but is hidden straight
        // after, so that text is never shown.
        timeStr = "";
        typeStr = "0";
        pageIndex = 1;
        pageSize = 10;
        mTvTime.setText(timeStr);
        mTvType.setText(typeStr);
        mTvTime.setVisibility(View.GONE);
        mTvType.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
    }

    /**
     * Renders each DataBean as a row, sends row taps to the registered listener using the position
     * stored in the row's tag, and builds a per-row bottom menu for deleting or editing.
     */
    public static class SendAdapter extends RecyclerView.Adapter<SendAdapter.MyViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;
        /**
         * Static and set by each constructor call. It is used to inflate rows, show toasts and
         * start activities.
         */
        public static Context c;
        List<SendListResult.DataBean> listData = new ArrayList<>();

        public SendAdapter(Context c, List<SendListResult.DataBean> listData) {
            SendAdapter.c = c;
            // Keeps the caller's list instead of the empty list made by the field initializer, so
            // changes that the activity makes to its list show here.
            this.listData = listData;
        }

        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Assigns the same field as setOnClickListener below; whichever is called last wins.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // onCreateViewHolder first sets the holder as the tag, but onBindViewHolder
                // replaces it with the Integer position. A row gets that position before it is
                // shown and can be tapped.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_my_send, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            // Only the states "0", "1" and "2" change the status text and its color.
            if ("0".equals(listData.get(position).getState())) {
                myHolder.state.setTextColor(Color.parseColor("#ffb130"));
                myHolder.state.setText("审核中");
            } else if ("1".equals(listData.get(position).getState())) {
                myHolder.state.setTextColor(Color.parseColor("#16bf1e"));
                myHolder.state.setText("审核成功");
            } else if ("2".equals(listData.get(position).getState())) {
                myHolder.state.setTextColor(Color.parseColor("#f53850"));
                myHolder.state.setText("审核失败");
            }

            String title = listData.get(position).getTitle();
            // A title longer than 30 characters is cut; a 45-character title shows its first 30
            // characters followed by "...". A null or empty title leaves the view as it was.
            if (null != title && !"".equals(title)) {
                if (title.length() > 30) {
                    myHolder.title.setText(title.substring(0, 30) + "...");
                } else {
                    myHolder.title.setText(listData.get(position).getTitle());
                }
            }

            myHolder.type.setText(listData.get(position).getSourceName1());
            if ("0".equals(listData.get(position).getIsTop())) {
                myHolder.zhiding.setVisibility(View.GONE);
            } else {
                myHolder.zhiding.setVisibility(View.VISIBLE);
            }

            // Null and empty names become "", and then name 3 is preferred over name 2 inside the
            // parentheses. For example, "B" with "" shows "(B)", "B" with "C" shows "(C)", and two
            // empty names show "()".
            String SourceName2, SourceName3;
            if (null != listData.get(position).getSourceName2() && !"".equals(listData.get(position).getSourceName2())) {
                SourceName2 = listData.get(position).getSourceName2();
            } else {
                SourceName2 = "";
            }

            if (null != listData.get(position).getSourceName3() && !"".equals(listData.get(position).getSourceName3())) {
                SourceName3 = listData.get(position).getSourceName3();
            } else {
                SourceName3 = "";
            }

            String temp = SourceName2;
            if ("".equals(SourceName3)) {
                temp = SourceName2;
            } else {
                temp = SourceName3;
            }
            myHolder.name_name.setText("(" + temp + ")");
            myHolder.time.setText(listData.get(position).getCreateTime());
            ImageLoader.getInstance().displayImage(listData.get(position).getImg(), myHolder.img);
            // These listeners capture the position at bind time and are replaced each time the
            // holder is bound again.
            myHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(listData.get(position).getState(), listData.get(position).getReason(), listData.get(position).getSourceTypeID1(), listData.get(position).getId(), listData.get(position).getSourceName1(), listData.get(position).getSourceName2(), listData.get(position).getSourceName3(), listData.get(position).getIsTop());
                }
            });
            myHolder.btn_zhiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries in state "0" can't be placed on top, and entries whose isTop is "1"
                    // only get a toast. All others open RoofPlacementActivity with their id. The
                    // marker icon above is shown for any isTop other than "0".
                    if ("0".equals(listData.get(position).getState())) {
                        Toast.makeText(c, "审核中的信息不能置顶", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("1".equals(listData.get(position).getIsTop())) {
                            Toast.makeText(c, "您已置顶过此条信息", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(c, RoofPlacementActivity.class);
                            intent.putExtra("id", listData.get(position).getId());
                            c.startActivity(intent);
                        }
                    }
                }
            });
            myHolder.itemView.setTag(position);
        }

        /**
         * Builds a two-item bottom menu for one row. The first item asks for confirmation and then
         * deletes; the second opens the matching edit screen through change.
         */
        private void select(String state, String reason, String type, String id, String name1, String name2, String name3, String isTop) {
            BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
            List<MenuItem> menuItemList = new ArrayList<>();

            MenuItem menuItem1 = new MenuItem();
            menuItem1.setText("删除");
            // Only the delete item is given an explicit style.
            menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);

            MenuItem menuItem2 = new MenuItem();
            menuItem2.setText("修改");
            menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {

                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // The dialog uses the activity kept in getInstence as its context. The delete
                    // request is sent only from the positive button.
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getInstence);
                    normalDialog.setMessage("您确定要删除此条信息吗?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delete(id);
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("关闭",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.show();
                }
            });

            menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {

                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    change(state, reason, type, id, name1, name2, name3);
                }
            });
            menuItemList.add(menuItem1);
            menuItemList.add(menuItem2);
            bottomMenuFragment.setMenuItems(menuItemList);
            // Shown through the activity's framework fragment manager.
            bottomMenuFragment.show(getInstence.getFragmentManager(), "BottomMenuFragment");
        }

        /**
         * State "0" blocks editing. The checks then run in order: name 2 first, then the trimmed
         * name 1, and the last branch takes everything else. Logistics edits pass the id as "id",
         * while car-resource and find-car edits pass it as "sid". The "本地车市" branch also adds
         * ManType "2". Each Intent is built with getInstence but started through c.
         */
        private void change(String state, String reason, String type, String id, String name1, String name2, String name3) {
            if ("0".equals(state)) {
                Toast.makeText(c, "审核中的数据无法修改", Toast.LENGTH_SHORT).show();
            } else {
                if ("物流".equals(name2)) {
                    Intent intent = new Intent(getInstence, ChangeLogisticsActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("reason", reason);
                    c.startActivity(intent);
                } else if ("车源".equals(name2)) {
                    Intent intent = new Intent(getInstence, ChangeCarResourceActivity.class);
                    intent.putExtra("sid", id);
                    intent.putExtra("reason", reason);
                    c.startActivity(intent);
                } else if ("寻车".equals(name2)) {
                    Intent intent = new Intent(getInstence, ChangeFindCarActivity.class);
                    intent.putExtra("sid", id);
                    intent.putExtra("reason", reason);
                    c.startActivity(intent);
                } else if ("商务合作".equals(name1.trim())) {
                    Intent intent = new Intent(getInstence, ChangeBusActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("reason", reason);
                    c.startActivity(intent);
                } else if ("本地车市".equals(name1.trim())) {
                    Intent intent = new Intent(getInstence, ChangePublicActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("reason", reason);
                    intent.putExtra("ManType", "2");
                    intent.putExtra("type", type);
                    c.startActivity(intent);
                } else {
                    Intent intent = new Intent(getInstence, ChangePublicActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("reason", reason);
                    intent.putExtra("type", type);
                    c.startActivity(intent);
                }
            }
        }

        /**
         * Sends the delete request for one entry; on success the activity reloads page 1 so the
         * deleted row disappears, and any failure only shows a toast.
         */
        private void delete(String id) {
            String time = HelpUtils.getTime();
            HttpServiceClient.getInstance().DelPublic(id, HelpUtils.getSignature(time), time, TApplication.RANDOM).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new DisposableObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (result.getState() == 0) {
                                Toast.makeText(c, "删除成功", Toast.LENGTH_SHORT).show();
                                getInstence.pageIndex = 1;
                                getInstence.initData();
                            } else {
                                Toast.makeText(c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    }
            );
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is just the adapter position, not the entry's server id.
            return position;
        }

        /**
         * Holds the views of one row, which ButterKnife binds from the inflated item layout in the
         * constructor.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            RoundImageView img;
            @BindView(R.id.state)
            TextView state;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.type)
            TextView type;
            @BindView(R.id.zhiding)
            ImageView zhiding;
            @BindView(R.id.name_name)
            TextView name_name;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.more)
            RelativeLayout more;
            @BindView(R.id.btn_zhiding)
            RelativeLayout btn_zhiding;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
