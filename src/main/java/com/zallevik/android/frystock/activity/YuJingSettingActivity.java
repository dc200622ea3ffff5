/*
 * Shows a settings screen where alert entries, grouped into three market sections, can be viewed
 * and switched on or off. On creation the activity asks ManPaiImpl for the data. The reply arrives
 * in updateList(Object), which refills the three shared lists ListA, ListN and ListB that every
 * inner grid adapter reads. An outer adapter draws one row per section and gives each row a fresh
 * GridViewAdapter bound to that section's index. In edit mode, tapping an item's status icon
 * records the item and the direction in positionTag and tag and sends an add or remove request;
 * the item's flag changes only when updateList(Object, String) reports success.
 */
package com.zallevik.android.frystock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.YuJingGSBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.view.BaseListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side for ManPaiImpl: both list-updating callbacks land here and drive the
 * adapters.
 */
public class YuJingSettingActivity extends BaseActivity implements IBaseFragment {
    private final int BIAN_JI_YU_JING_HS_Z = 1;         //  编辑预警 沪深
    /**
     * Each even code marks a removal in the same market as the odd code before it, so 1/2, 3/4 and
     * 5/6 pair up per section.
     */
    private final int BIAN_JI_YU_JING_HS_J = 2;
    private final int BIAN_JI_YU_JING_XSB_Z = 3;          //  编辑预警 新三板
    private final int BIAN_JI_YU_JING_XSB_J = 4;
    private final int BIAN_JI_YU_JING_G_Z = 5;          //  编辑预警 港股
    private final int BIAN_JI_YU_JING_G_J = 6;


    /**
     * Outer list with exactly one row per market section; the row contents come from
     * YuJingGSAdapter.
     */
    private ListView ba_listview;

    private ManPaiImpl manPaiImpl;
    private TextView tv_wancheng;
    /**
     * Mode flag that every GridViewAdapter bind reads to choose which icons are shown; the screen
     * starts in browse mode.
     */
    private boolean isBrowsing = true;


    /**
     * These three lists are cleared and refilled in place, never replaced, because the grid
     * adapters read them through these activity fields each time they bind.
     */
    private List<YuJingGSBean.ListABean> ListA = new ArrayList<>();
    private List<YuJingGSBean.ListNBean> ListN = new ArrayList<>();
    private List<YuJingGSBean.ListBBean> ListB = new ArrayList<>();

    /**
     * Index, within its section list, of the item whose status icon was tapped last;
     * updateList(Object, String) reads it to know which flag to flip.
     */
    int positionTag;   //  item的tag
    private int tag = 1;   // 奇数是添加  偶数是移出
    YuJingGSAdapter yuJingGSAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjsetting);
        manPaiImpl = new ManPaiImpl(YuJingSettingActivity.this, YuJingSettingActivity.this);
        initState();
        initView();
        // The adapter is created and attached before setData, because a reply delivered to
        // updateList calls methods on yuJingGSAdapter and would hit a null field if it came first.
        yuJingGSAdapter = new YuJingGSAdapter();
        ba_listview.setAdapter(yuJingGSAdapter);
        setData();
    }

    private void initState() {
        // Translucent status and navigation bars are requested only on KitKat and later, where
        // these window flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void setData() {
        // Starts the load; the sections stay empty until the result comes back through
        // updateList(Object).
        manPaiImpl.YuJingSetting();
    }

    private void initView() {
        ba_listview = findViewById(R.id.ba_listview);
        tv_wancheng = findViewById(R.id.tv_wancheng);
        findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YuJingSettingActivity.this.finish();
            }
        });
        tv_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBrowsing true is browse mode, with the button reading "编辑". false is edit mode,
                // reading "完成". Every switch redraws all three sections so the icons follow the
                // mode.
                if (isBrowsing) {
                    isBrowsing = false;
                    tv_wancheng.setText("完成");
                } else {
                    isBrowsing = true;
                    tv_wancheng.setText("编辑");
                }
                // notifyDataSetChanged makes YuJingGSAdapter.getView run again, and each run
                // installs a new GridViewAdapter, so the inner grids pick up the new mode as well.
                yuJingGSAdapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void updateList(Object object) {
        // Full reload: the object must be a YuJingGSBean or the cast throws. Each list is emptied
        // and then refilled from the bean, and a null list from a getter would make addAll throw.
        // notifyDataSetInvalidated then forces the three section rows to be rebuilt.
        YuJingGSBean yuJingGSBean = (YuJingGSBean) object;
        ListA.clear();
        ListN.clear();
        ListB.clear();
        ListA.addAll(yuJingGSBean.getListA());
        ListN.addAll(yuJingGSBean.getListN());
        ListB.addAll(yuJingGSBean.getListB());
        yuJingGSAdapter.notifyDataSetInvalidated();

    }

    @Override
    public void updateList(Object object, String Tag) {
        // Reply to an add or remove request. The String argument is not read. Instead, the field
        // tag set by the last status-icon click picks the list and the new flag, and positionTag
        // picks the item. Example: removing the third 港股 item stores positionTag 2 and tag 6, so a
        // successful reply runs ListB.get(2).setSelected(false).
        YuJingGSBean yuJingGSBean = (YuJingGSBean) object;
        if (yuJingGSBean.isSuccess()) {
            switch (tag) {
                case BIAN_JI_YU_JING_HS_Z:
                    ListA.get(positionTag).setSelected(true);
                    yuJingGSAdapter.notifyDataSetChanged();
                    break;
                case BIAN_JI_YU_JING_HS_J:
                    ListA.get(positionTag).setSelected(false);
                    yuJingGSAdapter.notifyDataSetChanged();
                    break;
                case BIAN_JI_YU_JING_XSB_Z:
                    ListN.get(positionTag).setSelected(true);
                    yuJingGSAdapter.notifyDataSetChanged();
                    break;
                case BIAN_JI_YU_JING_XSB_J:
                    ListN.get(positionTag).setSelected(false);
                    yuJingGSAdapter.notifyDataSetChanged();
                    break;
                case BIAN_JI_YU_JING_G_Z:
                    ListB.get(positionTag).setSelected(true);
                    yuJingGSAdapter.notifyDataSetChanged();
                    break;
                case BIAN_JI_YU_JING_G_J:
                    ListB.get(positionTag).setSelected(false);
                    yuJingGSAdapter.notifyDataSetChanged();
                    break;
            }

        } else {
            // On failure no flag changes, and the message carried by the bean is shown instead.
            Toast.makeText(YuJingSettingActivity.this, yuJingGSBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideProgressDialog() {

    }


    /**
     * Outer adapter with a fixed count of three rows, one per market section; getItem returns null
     * and getItemId returns 0, so no row data can be looked up through it.
     */
    public class YuJingGSAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolders holder;
            // Holder reuse: the inflated row keeps its view references in its tag, so a recycled
            // row skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(YuJingSettingActivity.this).inflate(R.layout.itme_gridview, null);
                holder = new ViewHolders();
                holder.gridview = convertView.findViewById(R.id.gridview);
                holder.tv_naem = convertView.findViewById(R.id.tv_naem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }

            // A new GridViewAdapter is built on every bind, so a section always shows the current
            // contents of its list and the current mode. The row order fixes the mapping: 0 is
            // ListA under 沪深, 1 is ListN under 新三板, and any other row is ListB under 港股.
            holder.gridview.setAdapter(new GridViewAdapter(position));
            if (position == 0) {
                holder.tv_naem.setText("沪深");
            } else if (position == 1) {
                holder.tv_naem.setText("新三板");
            } else {
                holder.tv_naem.setText("港股");
            }

            return convertView;
        }

        private class ViewHolders {

            BaseListView gridview;
            TextView tv_naem;
        }
    }

    /**
     * Inner adapter for one market section; positions selects which of the three activity lists it
     * reads.
     */
    public class GridViewAdapter extends BaseAdapter {

        int positions;
        /**
         * The holder is a field, and getView assigns it before each use; the click listeners
         * capture position rather than the holder.
         */
        ViewHolders holder;

        public GridViewAdapter(int position) {
            positions = position;

        }


        @Override
        public int getCount() {
            // Index 0, 1 or 2 gives the size of ListA, ListN or ListB; any other index gives an
            // empty grid.
            return positions == 0 ? ListA.size() : positions == 1 ? ListN.size() : (positions == 2 ? ListB.size() : 0);
        }

        @Override
        public Object getItem(int position) {

            // For an index outside 0 to 2 this returns the boxed Integer 0 instead of a bean.
            return positions == 0 ? ListA.get(position) : positions == 1 ? ListN.get(position) : (positions == 2 ? ListB.get(position) : 0);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Same holder pattern as the outer adapter, with the six views of one alert item.
            if (convertView == null) {
                convertView = LayoutInflater.from(YuJingSettingActivity.this).inflate(R.layout.itme_setting_yujing, null);
                holder = new ViewHolders();
                holder.tv_code = convertView.findViewById(R.id.tv_code);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_code_s = convertView.findViewById(R.id.tv_code_s);
                holder.im_xuanzhong = convertView.findViewById(R.id.im_xuanzhong);
                holder.im_zhuangtai = convertView.findViewById(R.id.im_zhuangtai);
                holder.ll_button = convertView.findViewById(R.id.ll_button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }
            // The three branches below differ only in the list they read, the colour of the code
            // prefix and the tag values their click handler stores.
            if (positions == 0) {
                holder.tv_name.setText(ListA.get(position).getName());
                try {
                    // A code like "HS-001" splits into "HS" for tv_code and "-001" for
                    // tv_code_s. If there is no "-", Code[1] throws and the catch skips the
                    // suffix; the first part and its colour are already set.
                    String Code[] = ListA.get(position).getCode().split("-");
                    holder.tv_code.setText(Code[0]);
                    // The colour of the code prefix marks the section: hs here, and xsb and gg in
                    // the other two branches.
                    holder.tv_code.setTextColor(getResources().getColor(R.color.hs));
                    holder.tv_code_s.setText("-" + Code[1]);
                } catch (Exception e) {

                }
                // In browse mode a selected item shows the im_xuanzhong marker, while an
                // unselected one keeps its space with INVISIBLE; in edit mode the marker is GONE
                // either way. im_zhuangtai gets the icon that matches the flag.
                if (ListA.get(position).isSelected()) {
                    if (isBrowsing) {
                        holder.im_xuanzhong.setVisibility(View.VISIBLE);
                    } else {
                        holder.im_xuanzhong.setVisibility(View.GONE);
                    }
                    holder.im_zhuangtai.setImageResource(R.mipmap.im_xuanzhong);
                } else {
                    if (isBrowsing) {
                        holder.im_xuanzhong.setVisibility(View.INVISIBLE);
                    } else {
                        holder.im_xuanzhong.setVisibility(View.GONE);
                    }
                    holder.im_zhuangtai.setImageResource(R.mipmap.im_weixuan);
                }
                // Listeners are set again on each bind because a recycled view may now show a
                // different item. The click only records the position and direction and sends the
                // request; the flag and icon change after updateList(Object, String) reports
                // success.
                holder.im_zhuangtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionTag = position;
                        if (ListA.get(position).isSelected()) {
                            manPaiImpl.removeYujing(ListA.get(position).getCode());
                            tag = BIAN_JI_YU_JING_HS_J;
                        } else {
                            manPaiImpl.addYujing(ListA.get(position).getCode());
                            tag = BIAN_JI_YU_JING_HS_Z;
                        }

                    }
                });
                // Opens the details screen with the item's image list, code, description and name
                // under the keys DATA, CODE, DESC and NAME. The cast needs getImgList to return an
                // ArrayList or null; any other List type throws ClassCastException.
                holder.ll_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YuJingSettingActivity.this, YuJingDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) ListA.get(position).getImgList());
                        b.putString("CODE", ListA.get(position).getCode());
                        b.putString("DESC", ListA.get(position).getDesc());
                        b.putString("NAME", ListA.get(position).getName());
                        intent.putExtras(b);
                        startActivity(intent);

                    }
                });

            } else if (positions == 1) {
                holder.tv_name.setText(ListN.get(position).getName());
                try {
                    // Same split and fallback as the 沪深 branch, here coloured with xsb.
                    String Code[] = ListN.get(position).getCode().split("-");
                    holder.tv_code.setText(Code[0]);
                    holder.tv_code.setTextColor(getResources().getColor(R.color.xsb));
                    holder.tv_code_s.setText("-" + Code[1]);
                } catch (Exception e) {

                }
                if (ListN.get(position).isSelected()) {
                    if (isBrowsing) {
                        holder.im_xuanzhong.setVisibility(View.VISIBLE);
                    } else {
                        holder.im_xuanzhong.setVisibility(View.GONE);
                    }
                    holder.im_zhuangtai.setImageResource(R.mipmap.im_xuanzhong);
                } else {
                    if (isBrowsing) {
                        holder.im_xuanzhong.setVisibility(View.INVISIBLE);
                    } else {
                        holder.im_xuanzhong.setVisibility(View.GONE);
                    }
                    holder.im_zhuangtai.setImageResource(R.mipmap.im_weixuan);

                }
                // Tags 3 and 4 send the reply to ListN, so the flag flips on the 新三板 item at
                // positionTag.
                holder.im_zhuangtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionTag = position;
                        if (ListN.get(position).isSelected()) {
                            manPaiImpl.removeYujing(ListN.get(position).getCode());
                            tag = BIAN_JI_YU_JING_XSB_J;
                        } else {
                            manPaiImpl.addYujing(ListN.get(position).getCode());
                            tag = BIAN_JI_YU_JING_XSB_Z;
                        }
                    }
                });
                holder.ll_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YuJingSettingActivity.this, YuJingDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) ListN.get(position).getImgList());
                        b.putString("CODE", ListN.get(position).getCode());
                        b.putString("DESC", ListN.get(position).getDesc());
                        b.putString("NAME", ListN.get(position).getName());
                        intent.putExtras(b);
                        startActivity(intent);

                    }
                });
            } else if (positions == 2) {

                holder.tv_name.setText(ListB.get(position).getName());
                try {
                    // Same split and fallback as the 沪深 branch, here coloured with gg.
                    String Code[] = ListB.get(position).getCode().split("-");
                    holder.tv_code.setText(Code[0]);
                    holder.tv_code.setTextColor(getResources().getColor(R.color.gg));
                    holder.tv_code_s.setText("-" + Code[1]);
                } catch (Exception e) {

                }
                if (ListB.get(position).isSelected()) {
                    if (isBrowsing) {
                        holder.im_xuanzhong.setVisibility(View.VISIBLE);
                    } else {
                        holder.im_xuanzhong.setVisibility(View.GONE);
                    }
                    holder.im_zhuangtai.setImageResource(R.mipmap.im_xuanzhong);
                } else {
                    if (isBrowsing) {
                        holder.im_xuanzhong.setVisibility(View.INVISIBLE);
                    } else {
                        holder.im_xuanzhong.setVisibility(View.GONE);
                    }

                    holder.im_zhuangtai.setImageResource(R.mipmap.im_weixuan);

                }
                // Tags 5 and 6 send the reply to ListB, so the flag flips on the 港股 item at
                // positionTag.
                holder.im_zhuangtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionTag = position;
                        if (ListB.get(position).isSelected()) {
                            manPaiImpl.removeYujing(ListB.get(position).getCode());
                            tag = BIAN_JI_YU_JING_G_J;
                        } else {
                            manPaiImpl.addYujing(ListB.get(position).getCode());
                            tag = BIAN_JI_YU_JING_G_Z;
                        }
                    }
                });
                holder.ll_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YuJingSettingActivity.this, YuJingDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) ListB.get(position).getImgList());
                        b.putString("CODE", ListB.get(position).getCode());
                        b.putString("DESC", ListB.get(position).getDesc());
                        b.putString("NAME", ListB.get(position).getName());
                        intent.putExtras(b);
                        startActivity(intent);

                    }
                });
            }
            // The status icon is hidden in browse mode, so add and remove taps are possible only
            // in edit mode; this runs for every section after the branch above.
            if (isBrowsing) {
                holder.im_zhuangtai.setVisibility(View.GONE);
            } else {
                holder.im_zhuangtai.setVisibility(View.VISIBLE);
            }


            return convertView;
        }

        /**
         * Holder for one alert item: ll_button opens the details screen, im_xuanzhong is the
         * browse-mode marker and im_zhuangtai is the edit-mode toggle.
         */
        private class ViewHolders {
            LinearLayout ll_button;
            TextView tv_name;
            TextView tv_code;
            TextView tv_code_s;
            ImageView im_xuanzhong;
            ImageView im_zhuangtai;

        }
    }

}
