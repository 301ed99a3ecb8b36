/*
 * Picks an area in two steps inside a bottom sheet. getData sets the adapter's level, the header
 * text and the request. showContentView replaces the list with whatever region list comes back.
 * The item listener either stores the province and asks for its cities, or closes and reports both
 * levels through the callback. provinceName and provinceCode carry the first step into the second,
 * so a city is only reported after a province tap in this dialog.
 */
package com.melvotix.melvotix.module.me.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.SelectedAreaAdapter;
import com.melvotix.melvotix.module.me.vo.RegionAllVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 选择地区: the provinces, then the cities of the one tapped; the city tapped goes back through
 * SelectedAreaInterface. The province line above the list returns to the provinces.
 */
public class SelectedAreaDialog extends WrapperDialogFragment<CommonPresenter> {
    /**
     * 个人资料
     */
    public static final int TYPE_PERSONAL = 0;

    @BindView(R.id.tv_area_province)
    TextView tvAreaProvince;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;

    /**
     * Only newInstance sets this, so the dialog must be created through it.
     */
    private SelectedAreaInterface selectedAreaInterface;
    private SelectedAreaAdapter adapter;
    /**
     * Both province fields are filled on a province tap. They are read when cities are requested
     * and when a city is reported, and they stay null until the first province tap.
     */
    private String provinceName;
    private String provinceCode;

    public static SelectedAreaDialog newInstance(SelectedAreaInterface selectedAreaInterface, int type) {
        SelectedAreaDialog dialog = new SelectedAreaDialog();
        dialog.selectedAreaInterface = selectedAreaInterface;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dialog_selected_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new SelectedAreaAdapter();
        rvArea.setLayoutManager(new LinearLayoutManager(getContext()));
        rvArea.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                RegionAllVo.DataBean item = adapter.getItem(position);
                // A type id of 0 means the list holds provinces; any other id means the tapped row
                // is a city.
                if (adapter.getTypeId() == 0) {
                    provinceName = item.area_name;
                    // The code comes from adapter.getId rather than from the item, so the adapter
                    // decides which value is the code.
                    provinceCode = adapter.getId(position);
                    getData(SelectedAreaAdapter.TYPE_CITY);
                } else {
                    // The dialog is closed first, then the city is handed on together with the
                    // province stored from the earlier tap.
                    dismiss();
                    selectedAreaInterface.selectedArea(provinceName, provinceCode, item.area_name, adapter.getId(position));
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        getData(SelectedAreaAdapter.TYPE_PROVINCE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The window is full width and 700 design units high at the bottom. This is done here
        // because getDialog() must already exist to reach its window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(700));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are matched by a substring of the url. Provinces and cities share the url, so
        // this one branch serves both levels.
        if (url.contains("api/common/get_region_list.html")) {
            adapter.setNewInstance(((RegionAllVo) dataVo).data);
            // Scrolling back to the top stops a new city list from opening at the old province
            // list's position.
            rvArea.scrollToPosition(0);
        }
    }

    @OnClick({R.id.tv_area_province, R.id.tv_area_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area_province:
                // Tapping the header always reloads provinces, even when they are already shown.
                // The stored province is kept until the next province tap.
                getData(SelectedAreaAdapter.TYPE_PROVINCE);
                break;
            case R.id.tv_area_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Asks for the areas of the type: the provinces, or the cities of the province chosen.
     */
    private void getData(String type) {
        // The type is set first, so getTypeId below and the item listener use the new level.
        adapter.setType(type);
        // For example, TYPE_PROVINCE shows the select-province prompt, while TYPE_CITY shows the
        // name of the province chosen.
        tvAreaProvince.setText(SelectedAreaAdapter.TYPE_PROVINCE.equals(type) ? getString(R.string.s_select_province) : provinceName);
        RequestParams params = new RequestParams().put("type", adapter.getTypeId());
        if (SelectedAreaAdapter.TYPE_CITY.equals(type)) {
            // Cities are asked for by the province's code; the province request sends only the
            // type.
            params.put("area_code", provinceCode);
        }
        presenter.postData("api/common/get_region_list.html", new HeadRequestParams().get(), params.get(), RegionAllVo.class);
    }

    /**
     * The caller implements this to receive the name and code of both the province and the city.
     */
    public interface SelectedAreaInterface {
        void selectedArea(String provinceName, String provinceCode, String cityName, String cityCode);
    }
}
