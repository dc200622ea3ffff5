package com.zallevik.android.frystock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.ImageViewActivity;
import com.zallevik.android.frystock.activity.PDFActivity;
import com.zallevik.android.frystock.bean.ImgListBean;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.utilly.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds posts to an AdapterView. Each row shows a type icon and label, a title, the content and a
 * formatted time, plus an optional image grid and an optional attachment. Rows reuse inflated
 * views through a ViewHolders tag, and every bind resets the visibility and listeners of the grid
 * and the attachment. Tapping an image opens ImageViewActivity with the whole image list and the
 * tapped index. Tapping the attachment opens PDFActivity with a URL built from the first file's
 * save path, and tapping the row body sends the position to the handler.
 */
public class KaiPaiAdapter extends BaseAdapter {

    private Context mContent;
    private List<KanPaiBean.PageBean.DatasBean> kaiPaiList;
    private ViewHolders holder;
    private Handler handler;

    public KaiPaiAdapter(Activity ziJinActivity, List<KanPaiBean.PageBean.DatasBean> kaiPaiList, Handler handler) {
        mContent = ziJinActivity;
        this.kaiPaiList = kaiPaiList;
        this.handler = handler;
    }

    /**
     * Replaces the backing list by reference and redraws, so later changes to the passed list show
     * on the next redraw.
     */
    public void upData(List<KanPaiBean.PageBean.DatasBean> datasBeanList) {

        this.kaiPaiList = datasBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return kaiPaiList.size();
    }

    @Override
    public Object getItem(int position) {
        return kaiPaiList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContent);
            // A null root drops the width and height set on item_kanpai's root view, and the list
            // gives the row default layout params.
            view = inflater.inflate(R.layout.item_kanpai, null);
            holder = new ViewHolders();
            holder.tv_content_bt = view.findViewById(R.id.tv_content_bt);
            holder.tv_content_name = view.findViewById(R.id.tv_content_name);
            holder.tv_content_time = view.findViewById(R.id.tv_content_time);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.im_touxiagn = view.findViewById(R.id.im_touxiagn);
            holder.gridview = view.findViewById(R.id.gridview);
            holder.ll_view = view.findViewById(R.id.ll_view);
            holder.tv_fujian_name = view.findViewById(R.id.tv_fujian_name);
            holder.ll_fdp = view.findViewById(R.id.ll_fdp);
            view.setTag(holder);

        } else {
            // holder is a field that is overwritten on every call, so it points at this row's
            // views only until the next getView.
            holder = (ViewHolders) view.getTag();
        }

        final KanPaiBean.PageBean.DatasBean kaiPaiLists = kaiPaiList.get(position);
        // Appending an empty string makes a null content or title show as the text "null".
        holder.tv_content.setText(kaiPaiLists.getContent()+"");
        holder.tv_content_name.setText(kaiPaiLists.getTitle()+"");
        holder.tv_content_time.setText(Tools.formatTime(kaiPaiLists.getCreateTime()));
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContent, ImageViewActivity.class);
                Bundle b = new Bundle();
                b.putInt("position", i);
                // The cast needs getImgList to return an ArrayList at runtime.
                // putParcelableArrayList accepts it because ImgListBean is Parcelable, so the
                // whole list travels in the extras, with the tapped index under "position".
                b.putParcelableArrayList("DATA", (ArrayList<ImgListBean>) kaiPaiList.get(position).getImgList());
                intent.putExtras(b);
                mContent.startActivity(intent);
            }
        });
        // getFileList and getImgList are read without a null check, so each item needs both lists,
        // though either may be empty. Only the first file is shown and opened.
        if (kaiPaiLists.getFileList().size() > 0) {
            holder.ll_fdp.setVisibility(View.VISIBLE);
            holder.tv_fujian_name.setText(kaiPaiLists.getFileList().get(0).getFileName());
            holder.ll_fdp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContent, PDFActivity.class);
                    Bundle b = new Bundle();
                    // The URL is a fixed base address followed by the file's relative save path.
                    b.putString("URL", "http://api.example/" + kaiPaiList.get(position).getFileList().get(0).getSavePath());
                    intent.putExtras(b);
                    mContent.startActivity(intent);
                }
            });
        } else {
            holder.ll_fdp.setVisibility(View.GONE);
        }

        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends one message, with what set to the row position and arg1 set to 1.
                Message msg = new Message();
                msg.what = position;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        });
        // Both branches set visibility because the view may come from a row that showed or hid the
        // grid; a new grid adapter is created on each bind.
        if (kaiPaiLists.getImgList().size() > 0) {
            holder.gridview.setVisibility(View.VISIBLE);
            holder.gridview.setAdapter(new KaiPaiGridViewAdapter(kaiPaiLists.getImgList(), mContent));
        } else {
            holder.gridview.setVisibility(View.GONE);
        }
        //1、早报 2、点睛 3、盘中直击 4、异动 5、机会 6 策略分析
        if (kaiPaiLists.getMessageType() == 1) {
            holder.im_touxiagn.setImageResource(R.mipmap.im_zaobao);
            holder.tv_content_bt.setText("早报");
        } else if (kaiPaiLists.getMessageType() == 2) {
            holder.im_touxiagn.setImageResource(R.mipmap.im_dianjing);
            holder.tv_content_bt.setText("点睛");
        } else if (kaiPaiLists.getMessageType() == 3) {
            holder.im_touxiagn.setImageResource(R.mipmap.im_panzhong);
            holder.tv_content_bt.setText("盘中直击");
        } else if (kaiPaiLists.getMessageType() == 4) {
            holder.im_touxiagn.setImageResource(R.mipmap.im_yidong);
            holder.tv_content_bt.setText("异动");
        } else if (kaiPaiLists.getMessageType() == 5) {
            holder.im_touxiagn.setImageResource(R.mipmap.im_jihui);
            holder.tv_content_bt.setText("机会");
        } else if (kaiPaiLists.getMessageType() == 6) {
            holder.im_touxiagn.setImageResource(R.mipmap.im_celv_fx);
            holder.tv_content_bt.setText("策略分析");
        }
        // A message type outside 1 to 6 sets neither the icon nor the label, so a reused view
        // keeps its previous ones.
        return view;
    }

    /**
     * Caches the child views, found once per inflated row.
     */
    private class ViewHolders {
        private TextView tv_fujian_name;
        TextView tv_content_bt, tv_content_name, tv_content_time, tv_content;
        ImageView im_touxiagn;
        GridView gridview;
        LinearLayout ll_fdp;
        LinearLayout ll_view;
    }
}
