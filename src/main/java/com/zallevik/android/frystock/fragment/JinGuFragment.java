/*
 * Shows one entry chosen from a list passed in the fragment's arguments: the item at index INT of
 * DATA_LIST, with stock name and code, title, formatted time, content, an image grid and the first
 * attached file. onCreateView reads datas.get(i) without checks, so the arguments must carry the
 * list and a valid index. Taps open other screens: the attached file in PDFActivity, a grid image
 * in ImageViewActivity with the whole image list and the tapped position, and the content in
 * JinGuXianQingActivity with the entry turned into JSON by Gson.
 */
package com.zallevik.android.frystock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.ImageViewActivity;
import com.zallevik.android.frystock.activity.JinGuXianQingActivity;
import com.zallevik.android.frystock.activity.PDFActivity;
import com.zallevik.android.frystock.bean.ImgListBean;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.config.Config;
import com.zallevik.android.frystock.utilly.Tools;
import com.zallevik.android.frystock.view.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

public class JinGuFragment extends Fragment {

    private String marketType;

    /**
     * Index of the shown entry in datas; inside onItemClick the parameter i hides it, so
     * JinGuFragment.this.i is used there.
     */
    private int i;
    private SodukuGridView gridview;

    private TextView tv_bt, tv_content_bt, tv_content_tm, tv_jg_content;
    /**
     * One holder field shared by every getView call, set to the holder of the view being filled
     * just before use.
     */
    private ViewHolders holders;
    List<JinGuBean.PageBean.DatasBean> datas;
    TextView  tv_fujian_name;
    LinearLayout ll_fdp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_jigu, container, false);

        Bundle args = getArguments();
        if (args != null) {

            marketType = args.getString("TYPE");
            i = args.getInt("INT");
            datas = args.getParcelableArrayList("DATA_LIST");
        }


        gridview = rootView.findViewById(R.id.gridview);
        tv_bt = rootView.findViewById(R.id.tv_bt);
        tv_content_bt = rootView.findViewById(R.id.tv_content_bt);
        tv_content_tm = rootView.findViewById(R.id.tv_content_tm);
        tv_jg_content = rootView.findViewById(R.id.tv_jg_content);
        tv_fujian_name = rootView.findViewById(R.id.tv_fujian_name);
        ll_fdp = rootView.findViewById(R.id.ll_fdp);
        // With no image list the grid gets no adapter and stays empty.
        if (datas.get(i).getImgList() != null) {
            gridview.setAdapter(new KaiPaiGridViewAdapter(datas.get(i).getImgList()));
        }

        tv_bt.setText(datas.get(i).getStockName() + "  " + datas.get(i).getStockCode());
        tv_content_bt.setText(datas.get(i).getTitle());
        tv_content_tm.setText(Tools.formatTime(datas.get(i).getCreateTime()));

        tv_jg_content.setText(datas.get(i).getContent());
        // getFileList must not be null here; only the first file is shown and opened.
        if (datas.get(i).getFileList().size()>0){
            ll_fdp.setVisibility(View.VISIBLE);
            tv_fujian_name.setText(datas.get(i).getFileList().get(0).getFileName());
            ll_fdp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PDFActivity.class);
                    Bundle b      = new Bundle();
                    // The PDF address is the FILE_Url setting plus the first file's savePath.
                    b.putString("URL", System.getProperty("FILE_Url", Config.FILE_Url) + "/" + datas.get(i).getFileList().get(0).getSavePath());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }else {
            // INVISIBLE hides the file row but keeps its space in the layout.
            ll_fdp.setVisibility(View.INVISIBLE);
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ImageViewActivity.class);
                Bundle b      = new Bundle();
                // The parameter i here is the tapped grid position, not the entry index.
                b.putInt("position", i);
                // The cast relies on getImgList returning an ArrayList whose items are Parcelable,
                // as putParcelableArrayList requires.
                b.putParcelableArrayList("DATA", (ArrayList) datas.get(JinGuFragment.this.i).getImgList());
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        tv_jg_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JinGuXianQingActivity.class);
                Bundle mBundle = new Bundle();
                Gson gson = new Gson();
                // The whole entry is passed as a JSON string under TAG rather than as a
                // Parcelable.
                String string = gson.toJson(datas.get(JinGuFragment.this.i));
                mBundle.putString("TAG",string);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        return rootView;
    }

    private class ViewHolders {
        ImageView im_imageView;

    }

    /**
     * Feeds the grid with one image per ImgListBean, loaded by Glide.
     */
    class KaiPaiGridViewAdapter extends BaseAdapter {
        List<ImgListBean> imgList;

        public KaiPaiGridViewAdapter(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int i) {
            return imgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item id is 0; the click listener uses the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            // A new row is inflated only when there is no view to reuse; a reused one carries its
            // holder as its tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview, null);
                holders = new ViewHolders();
                holders.im_imageView = view.findViewById(R.id.im_imageview);

                view.setTag(holders);
            } else {
                holders = (ViewHolders) view.getTag();
            }
            // The image address is the fixed base address in the code plus the item's savePath;
            // Glide shows a placeholder while loading and another image on failure.
            Glide.with(getActivity()).load("http://stock.example/" + imgList.get(i).getSavePath()).placeholder(R.mipmap.ic_account_circle_white_24dp).error(R.mipmap.dot_focus).into(holders.im_imageView);

            return view;
        }
    }
}
