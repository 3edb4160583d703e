/*
 * Lets the user choose what to publish through up to three menu levels, then opens the matching
 * publishing screen. The top grid is loaded once by initData from getMore; a top-level click calls
 * showMenu, which loads that entry's second level from SecPublic, and a second-level click copies
 * that item's ThiModelList into the third-level list. The three RecyclerViews share one screen,
 * and the click handlers, the back button and onPause switch which one is visible and set the
 * title. The fields type, name and twoId carry each choice forward to the next level and into the
 * extras of the launched activity. Each nested adapter holds the activity's list by reference, so
 * the activity edits the list and then calls notifyDataSetChanged.
 */
package information.car.com.carinformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.model.CarResourceMenuResult;
import information.car.com.carinformation.model.MenuResult;
import information.car.com.carinformation.model.MoreResult;
import information.car.com.carinformation.recyclerview.GridRecyclerView;
import information.car.com.carinformation.recyclerview.ItemOffsetDecoration;
import information.car.com.carinformation.send.systemdo.SystemSend1Fragment;
import information.car.com.carinformation.send.systemdo.SystemSend2Fragment;
import information.car.com.carinformation.send.systemdo.SystemSendActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.FullyGridLayoutManager;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;
import information.car.com.carinformation.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * A SwipeBackActivity whose state is the three backing lists plus the choice fields below; every
 * adapter and listener is created once in initView.
 */
public class SendSelectModelActivity extends SwipeBackActivity {
    /**
     * Created in initView; the initData callback calls notifyDataSetChanged on it, so initView
     * must run before initData, as onCreate does.
     */
    SendModelAdapter sendModelAdapter = null;
    /**
     * Offset passed to ItemOffsetDecoration for the top grid only.
     */
    int spacing = 19;
    /**
     * Top-level entries, appended by initData and read by reference by SendModelAdapter; the
     * top-level click switches on each entry's getID().
     */
    List<MoreResult.DataBean> listData = new ArrayList<>();
    List<MoreResult.DataBean> otherMenuListData = new ArrayList<>();
    ChildMenuAdapter childMenuAdapter = null;
    ThreeMenuAdapter threeMenuAdapter = null;
    @BindView(R.id.recycler_view)
    GridRecyclerView mRecyclerView;
    @BindView(R.id.two_listview)
    GridRecyclerView twoListview;
    @BindView(R.id.three_listview)
    GridRecyclerView threeListview;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    RelativeLayout mBack;
    /**
     * Second-level items; showMenu replaces them on success and the back button clears them;
     * ChildMenuAdapter reads this same list.
     */
    List<MenuResult.DataBean.SecModelListBean> twoListData = new ArrayList<>();
    /**
     * Third-level items, refilled by a second-level click from the chosen item's ThiModelList;
     * ThreeMenuAdapter reads this same list.
     */
    List<MenuResult.DataBean.SecModelListBean.ThiModelListBean> threeListData = new ArrayList<>();
    /**
     * Set only in the final else branch of the second-level click and sent as "secId" to
     * SystemSendActivity; that branch is the only way to reach the third-level bottom menu, so it
     * is set before it is read.
     */
    String twoId = "";
    String threeId = "";
    /**
     * Top-level ID chosen last (for example "8"); the second-level click tests it for "8", and the
     * SystemSendActivity intents pass it as "type".
     */
    String type = "";
    /**
     * Set by every second-level branch that opens the third level ("车源", "寻车" or empty), and read
     * by the third-level click to pick its branch.
     */
    private String name;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the screen back on the top grid with the top-level title while another activity is in
     * front, so coming back shows the first level. Unlike the back button it leaves twoListData
     * and threeListData filled.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRecyclerView.setVisibility(View.VISIBLE);
        twoListview.setVisibility(View.GONE);
        threeListview.setVisibility(View.GONE);
        mBack.setVisibility(View.GONE);
        mTitle.setText("新增发布");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is added before setContentView, with the other window setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_send_select_model);
        // Binds the @BindView fields; initView uses them, so the bind must come first.
        ButterKnife.bind(this);
        // initView creates sendModelAdapter, which initData's response handler notifies, so this
        // order has to stay.
        initView();
        initData();
    }

    /**
     * Requests the top-level menu with a signature built from the current timestamp; the request
     * runs on the IO scheduler and the result is delivered on the main thread, so the adapter is
     * notified on the UI thread.
     */
    private void initData() {
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().getMore(HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MoreResult>() {
                    @Override
                    public void onNext(MoreResult result) {
                        // Only state 0 adds entries; any other state is dropped with no message,
                        // unlike showMenu. Entries are appended, not replaced, and onCreate is the
                        // only caller, so the list starts empty.
                        if (result.getState() == 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                listData.add(result.getData().get(i));
                            }
                            sendModelAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows the exception message; the grid
                        // stays empty.
                        Toast.makeText(SendSelectModelActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wires the second-level, third-level and top-level lists in that order. The second-level
     * listener uses threeMenuAdapter, which is assigned later in this method, but the field is
     * read only at click time, so it is set by then.
     */
    private void initView() {
        childMenuAdapter = new ChildMenuAdapter(this, twoListData);
        twoListview.setLayoutManager(new LinearLayoutManager(this));
        twoListview.setAdapter(childMenuAdapter);
        childMenuAdapter.setOnItemClickListener(new ChildMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Names are trimmed before they are compared. The name tests come before the type
                // test, so a "车源" item under type "8" still opens the third level and not
                // LocalMarketSendActivity.
                if ("物流".equals(twoListData.get(position).getName().trim())) {
                    Intent intent = new Intent(SendSelectModelActivity.this, CarResourcesHomeActivity.class);
                    intent.putExtra("state",4);
                    intent.putExtra("pos",2);
                    startActivity(intent);
                }else if ("车源".equals(twoListData.get(position).getName().trim())) {
                    name="车源";
                    mRecyclerView.setVisibility(View.GONE);
                    twoListview.setVisibility(View.GONE);
                    threeListview.setVisibility(View.VISIBLE);
                    mTitle.setText("车源");
                    // Clearing first stops the previous third-level items from piling up. For
                    // example, after a two-item list, choosing an item with three children leaves
                    // exactly three rows.
                    threeListData.clear();
                    for (int i = 0; i < twoListData.get(position).getThiModelList().size(); i++) {
                        threeListData.add(twoListData.get(position).getThiModelList().get(i));
                    }
                    threeMenuAdapter.notifyDataSetChanged();
                }else if ("寻车".equals(twoListData.get(position).getName().trim())) {
                    name="寻车";
                    mTitle.setText("寻车");
                    mRecyclerView.setVisibility(View.GONE);
                    twoListview.setVisibility(View.GONE);
                    threeListview.setVisibility(View.VISIBLE);
                    threeListData.clear();
                    for (int i = 0; i < twoListData.get(position).getThiModelList().size(); i++) {
                        threeListData.add(twoListData.get(position).getThiModelList().get(i));
                    }
                    threeMenuAdapter.notifyDataSetChanged();
                }else if ("8".equals(type)){
                    Intent intent = new Intent(SendSelectModelActivity.this, LocalMarketSendActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("name", twoListData.get(position).getName());
                    intent.putExtra("id", twoListData.get(position).getId());
                    startActivity(intent);
                } else {
                    name="";
                    twoId = twoListData.get(position).getId();
                    mTitle.setText(twoListData.get(position).getName());
                    mRecyclerView.setVisibility(View.GONE);
                    twoListview.setVisibility(View.GONE);
                    threeListview.setVisibility(View.VISIBLE);
                    threeListData.clear();
                    for (int i = 0; i < twoListData.get(position).getThiModelList().size(); i++) {
                        threeListData.add(twoListData.get(position).getThiModelList().get(i));
                    }
                    threeMenuAdapter.notifyDataSetChanged();
                }
            }
        });


        // Third-level list; its click reads name, which the second-level click sets just before
        // showing it.
        threeMenuAdapter = new ThreeMenuAdapter(this, threeListData);
        threeListview.setLayoutManager(new LinearLayoutManager(this));
        threeListview.setAdapter(threeMenuAdapter);
        threeMenuAdapter.setOnItemClickListener(new ThreeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // "车源" opens CarResourcesHomeActivity with the chosen type's name and id, and "寻车"
                // opens it without them. An empty name shows a two-item bottom menu.
                if("车源".equals(name)){
                    mTitle.setText("车源");
                    Intent intent = new Intent(SendSelectModelActivity.this, CarResourcesHomeActivity.class);
                    intent.putExtra("state",4);
                    intent.putExtra("pos",0);
                    intent.putExtra("typeName", threeListData.get(position).getName());
                    // Appending "" turns the id into a String extra whatever getId() returns.
                    intent.putExtra("typeId", threeListData.get(position).getId() + "");
                    startActivity(intent);
                    // The form also reads the type from the intent when its view is made, in case
                    // that comes after this delay.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The static field is null when the fragment has not been created
                            // within 300 ms, and the write is then skipped. The runnable reads
                            // threeListData at run time using the final position captured at click
                            // time.
                            if (SendCar1Fragment.getInstence != null) {
                                SendCar1Fragment.getInstence.typeStr = threeListData.get(position).getName();
                                SendCar1Fragment.getInstence.typeIdStr = threeListData.get(position).getId() + "";
                                SendCar1Fragment.getInstence.mTvType.setText(threeListData.get(position).getName());
                            }
                        }
                    }, 300);
                }else if("寻车".equals(name)){
                    mTitle.setText("寻车");
                    Intent intent = new Intent(SendSelectModelActivity.this, CarResourcesHomeActivity.class);
                    intent.putExtra("state",4);
                    intent.putExtra("pos",1);
                    startActivity(intent);
                }else {
                    // Both items open SystemSendActivity with the same extras apart from "pos" (0
                    // or 1). Each then pushes secId, thrId and the label into the fragment for
                    // that tab after 500 ms.
                    final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                    List<MenuItem> menuItemList = new ArrayList<>();

                    MenuItem menuItem1 = new MenuItem();
                    menuItem1.setText("发布渠道");
                    // Only the first item is given the COMMON style; the second keeps the style
                    // that MenuItem sets by default.
                    menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
                    MenuItem menuItem2 = new MenuItem();
                    menuItem2.setText("发布需求");
                    menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
                        @Override
                        public void onClickMenuItem(View v, MenuItem menuItem) {
                            Intent intent = new Intent(SendSelectModelActivity.this, SystemSendActivity.class);
                            intent.putExtra("pos", 0);
                            intent.putExtra("type", type);
                            intent.putExtra("secId", twoId);
                            intent.putExtra("thrId", threeListData.get(position).getId());
                            intent.putExtra("typeName", threeListData.get(position).getName());
                            startActivity(intent);
                            Handler handler = new Handler();
                            // A longer delay than the 300 ms used for SendCar1Fragment gives
                            // SystemSendActivity time to create its fragment. If the static
                            // instance is still null when this runs, the fragment reads the same
                            // values from the intent.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (SystemSend1Fragment.getInstence != null) {
                                        SystemSend1Fragment.getInstence.secId = twoId;
                                        SystemSend1Fragment.getInstence.thrId = threeListData.get(position).getId();
                                        SystemSend1Fragment.getInstence.mTvType.setText(threeListData.get(position).getName());
                                    }
                                }
                            }, 500);
                        }
                    });
                    menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
                        @Override
                        public void onClickMenuItem(View v, MenuItem menuItem) {
                            Intent intent = new Intent(SendSelectModelActivity.this, SystemSendActivity.class);
                            intent.putExtra("pos", 1);
                            intent.putExtra("type", type);
                            intent.putExtra("secId", twoId);
                            intent.putExtra("thrId", threeListData.get(position).getId());
                            intent.putExtra("typeName", threeListData.get(position).getName());
                            startActivity(intent);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Same late write as the first item, aimed at
                                    // SystemSend2Fragment and skipped when its static instance is
                                    // still null.
                                    if (SystemSend2Fragment.getInstence != null) {
                                        SystemSend2Fragment.getInstence.secId = twoId;
                                        SystemSend2Fragment.getInstence.thrId = threeListData.get(position).getId();
                                        SystemSend2Fragment.getInstence.mTvType.setText(threeListData.get(position).getName());
                                    }
                                }
                            }, 500);
                        }
                    });

                    menuItemList.add(menuItem1);
                    menuItemList.add(menuItem2);
                    // The sheet gets its items before show(); a new BottomMenuFragment is built on
                    // each click.
                    bottomMenuFragment.setMenuItems(menuItemList);
                    bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
                }
            }
        });
        Context context = mRecyclerView.getContext();
        sendModelAdapter = new SendModelAdapter(this, listData);
        // Three columns, so for example seven top-level entries fill rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(context, 3));
        mRecyclerView.setAdapter(sendModelAdapter);
        // initView runs once per onCreate, so this decoration is added only once; a second call
        // would stack the offsets.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(spacing));
        sendModelAdapter.setOnItemClickListener(new SendModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // IDs come from the server as strings. IDs 1, 2, 5, 7, 8, 9 and 31 load a second
                // level and show it, ID 6 stays on the grid and opens a bottom menu, and any other
                // ID does nothing.
                switch (listData.get(position).getID()) {
                    case "1":
                        type = "1";
                        // showMenu is asynchronous, so the second-level list is shown at once and
                        // fills in when the response arrives. After the back button it starts
                        // empty; after onPause it can still show the previous items until they are
                        // replaced.
                        showMenu("1");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("车资源");
                        break;
                    case "2":
                        type = "2";
                        showMenu("2");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("渠道对接");
                        break;
                    case "5":
                        type = "5";
                        showMenu("5");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("系统开发");
                        break;
                    case "7":
                        type = "7";
                        showMenu("7");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("商业培训");
                        break;
                    case "8":
                        type = "8";
                        showMenu("8");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("本地车市");
                        break;
                    case "9":
                        type = "9";
                        showMenu("9");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("服务");
                        break;
                    case "31":
                        type = "31";
                        showMenu("31");
                        mRecyclerView.setVisibility(View.GONE);
                        twoListview.setVisibility(View.VISIBLE);
                        threeListview.setVisibility(View.GONE);
                        mBack.setVisibility(View.VISIBLE);
                        mTitle.setText("智能团");
                        break;
                    // Sets the title and type, but the grid stays visible and the back button
                    // stays hidden.
                    case "6":
                        mTitle.setText("商务合作");
                        type = "6";
                        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                        List<MenuItem> menuItemList = new ArrayList<>();

                        MenuItem menuItem1 = new MenuItem();
                        menuItem1.setText("发布渠道");
                        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
                        MenuItem menuItem2 = new MenuItem();
                        menuItem2.setText("发布需求");
                        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
                            @Override
                            public void onClickMenuItem(View v, MenuItem menuItem) {
                                Intent intent = new Intent(SendSelectModelActivity.this, BusSendActivity.class);
                                // Here "state" is passed as the String "0" or "1", while the
                                // CarResourcesHomeActivity intents pass an int.
                                intent.putExtra("state", "0");
                                startActivity(intent);
                            }
                        });
                        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
                            @Override
                            public void onClickMenuItem(View v, MenuItem menuItem) {
                                Intent intent = new Intent(SendSelectModelActivity.this, BusSendActivity.class);
                                intent.putExtra("state", "1");
                                startActivity(intent);
                            }
                        });

                        menuItemList.add(menuItem1);
                        menuItemList.add(menuItem2);
                        bottomMenuFragment.setMenuItems(menuItemList);
                        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
                        break;
                }
            }
        });
    }

    /**
     * The parameter hides the field of the same name; every caller passes the value it has just
     * stored in that field.
     */
    private void showMenu(String type) {
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().SecPublic(type, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MenuResult>() {
                    @Override
                    public void onNext(MenuResult result) {
                        if (result.getState() == 0) {
                            // The list is cleared only on success, so a failed request leaves the
                            // earlier second-level items in place.
                            twoListData.clear();
                            for (int i = 0; i < result.getData().getSecModelList().size(); i++) {
                                twoListData.add(result.getData().getSecModelList().get(i));
                            }
                            childMenuAdapter.notifyDataSetChanged();
                        } else {
                            // Shows the server state and message joined by "===".
                            Toast.makeText(SendSelectModelActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SendSelectModelActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns to the top grid and clears both lower lists. type, twoId and name are not reset, but
     * each is assigned again along the path before it is read.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mRecyclerView.setVisibility(View.VISIBLE);
                twoListview.setVisibility(View.GONE);
                threeListview.setVisibility(View.GONE);
                mBack.setVisibility(View.GONE);
                twoListData.clear();
                threeListData.clear();
                mTitle.setText("新增发布");
                break;
        }
    }

    /**
     * Adapter in the same pattern as the others, for CarResourceMenuResult entries, showing each
     * resource type name in item_vehicle_system rows.
     */
    public static class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Static, so each constructor call overwrites one context shared by every instance of this
         * class; onCreateViewHolder inflates with it.
         */
        public static Context context;
        private OnItemClickListener mOnItemClickListener = null;
        List<CarResourceMenuResult.DataBean> menuListData = new ArrayList<>();

        public MenuAdapter(Context context, List<CarResourceMenuResult.DataBean> menuListData) {
            this.context = context;
            // Keeps the caller's list, not a copy, so changes the caller makes show after
            // notifyDataSetChanged.
            this.menuListData = menuListData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Expects the row tag to be an Integer position, which onBindViewHolder stores.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Sets the same listener field as setOnItemClickListener.
         */
        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vehicle_system, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            // This holder tag is replaced by the position in onBindViewHolder, and the position is
            // what onClick reads.
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            myHolder.name.setText(menuListData.get(position).getResourceTypeName());
            // Re-tagged on every bind, so a recycled row reports its current position and not the
            // one it was created for.
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return menuListData.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change when items shift.
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adapter for the top grid: each entry shows an icon loaded from getResourceIco() and its
     * resource type name, and a click reports the entry's position.
     */
    public static class SendModelAdapter extends RecyclerView.Adapter<SendModelAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Static like the other adapters' context: the latest constructor call sets the value that
         * every instance uses.
         */
        public static Context context;
        private OnItemClickListener mOnItemClickListener = null;
        List<MoreResult.DataBean> listData = new ArrayList<>();

        public SendModelAdapter(Context context, List<MoreResult.DataBean> listData) {
            this.context = context;
            this.listData = listData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            // ImageLoader loads the icon asynchronously into the square view. Recycled rows are
            // rebound with their new entry's icon.
            ImageLoader.getInstance().displayImage(listData.get(position).getResourceIco(), myHolder.img);
            myHolder.name.setText(listData.get(position).getResourceTypeName());
            // The row's tag becomes its position; SendModelAdapter.onClick passes this to the
            // activity, which switches on listData.get(position).getID().
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            SquareImageView img;
            @BindView(R.id.name)
            TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adapter for the second-level list, showing each item's name in an item_select_type row and
     * reporting clicks by position.
     */
    public static class ChildMenuAdapter extends RecyclerView.Adapter<ChildMenuAdapter.MyViewHolder> implements View.OnClickListener {
        public static Context context;
        private OnItemClickListener mOnItemClickListener = null;
        List<MenuResult.DataBean.SecModelListBean> twoListData = new ArrayList<>();

        public ChildMenuAdapter(Context context, List<MenuResult.DataBean.SecModelListBean> twoListData) {
            this.context = context;
            this.twoListData = twoListData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            // getName() is shown as returned, while the second-level click handler compares a
            // trimmed copy of it.
            myHolder.name.setText(twoListData.get(position).getName());
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return twoListData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adapter for the third-level list; it uses the same row layout as ChildMenuAdapter and
     * reports clicks by position, which the activity uses to index threeListData.
     */
    public static class ThreeMenuAdapter extends RecyclerView.Adapter<ThreeMenuAdapter.MyViewHolder> implements View.OnClickListener {
        public static Context context;
        private OnItemClickListener mOnItemClickListener = null;
        List<MenuResult.DataBean.SecModelListBean.ThiModelListBean> threeListData = new ArrayList<>();

        public ThreeMenuAdapter(Context context, List<MenuResult.DataBean.SecModelListBean.ThiModelListBean> threeListData) {
            this.context = context;
            this.threeListData = threeListData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            // Shows each third-level item's name; the same name is sent as "typeName" and set on
            // the form fragments' type label.
            myHolder.name.setText(threeListData.get(position).getName());
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return threeListData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
