/*
 * Shows one advertisement image. The url given to the constructor is kept in the arguments bundle
 * and read back in onCreateView. It is then handed with the shared Volley image loader to a
 * NetworkImageView, which fetches and draws the image.
 */
package com.elnovex.basketballgame.second.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elnovex.basketballgame.R;
import com.elnovex.basketballgame.second.until.VolleyUtils;

public class GuanggaoFragment extends Fragment{
    public  NetworkImageView niv_guanggao;
    private TextView tv_guanggao;
    private View view;
    private String url;


    /**
     * The system recreates the fragment with this constructor; the url comes back from the arguments.
     */
    public GuanggaoFragment(){
    }

    /**
     * Storing the url in the arguments as well as in the field lets onCreateView get it back after
     * the system rebuilds the fragment through the empty constructor.
     */
    public GuanggaoFragment(String url){
        this.url=url;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_guanggao,container,false);
        url=getArguments().getString("url");
        init();
        return view;
    }

    /**
     * Must run after the layout is inflated into view. FIT_XY stretches the image to the view's
     * bounds and ignores its aspect ratio.
     */
    private void init(){
        niv_guanggao=(NetworkImageView) view.findViewById(R.id.niv_guanggaoId);
        ImageLoader imageLoader = VolleyUtils.getImageLoader(getActivity());
        niv_guanggao.setScaleType(ImageView.ScaleType.FIT_XY);
        niv_guanggao.setImageUrl(url, imageLoader);
    }
}
