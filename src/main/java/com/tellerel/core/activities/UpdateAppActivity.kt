/*
 * Shows whether a newer app build exists and lets the user download it. initViews starts the
 * refresh layout's auto refresh, and its listener calls fetchUpdateInfo. That call passes the
 * installed version code to AppRepository. On a result, the bean is prepared for download, bound
 * to the views, and its APK URL is kept for the start button. Both outcomes end the refresh, so
 * pulling down can fetch again.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import com.elvonex.atools.display.AppPackageInfo
import com.tellerel.core.R
import com.tellerel.core.beans.UpdateAppBean
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.old.download.AnimButtonState
import com.tellerel.core.repository.AppRepository
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_updateapp.*
import lib.download.manager.ApkDownloader
import org.jetbrains.anko.sp
import org.jetbrains.anko.toast

class UpdateAppActivity : BaseActivity() {

    /**
     * Stays empty until a successful fetch. The click listener reads it only when clicked, so it
     * picks up the value assigned after binding.
     */
    private var apkFileUrl: String = ""

    private fun fetchUpdateInfo() {
        val s = AppPackageInfo.getVersionCode(this)
        AppRepository.scheduleCallback(s,
            object : ResultCallback {
                override fun onError(error: String) {
                    toast(error)
                    // Both the error and success paths end with root.finishRefresh().
                    root.finishRefresh()
                }

                override fun onBean(updateAppBean: Any) {
                    // onBean receives Any. A result of any other type throws here before the
                    // refresh is finished.
                    val updateAppInfO = updateAppBean as UpdateAppBean
                    ApkDownloader.getInstance().prepare(updateAppInfO.apk_file_url)
                    bindUpdateInfo(updateAppInfO)

                    apkFileUrl = updateAppInfO.apk_file_url
                    // A new AnimButtonState is created at each use, so nothing carries over from
                    // this check to the download started on click.
                    AnimButtonState().checkState(updateAppInfO.apk_file_url, start)

                    root.finishRefresh()
                }
            })
    }

    private fun bindUpdateInfo(d: UpdateAppBean) {

        start.setVisibility(View.VISIBLE)
        // Installed name, then the new one, for example "1.2 -> 1.3".
        version.text = AppPackageInfo.getVersionName(this) + " -> ${d.new_version}"
        info.text = Html.fromHtml(d.update_log)
        start.setCurrentText("立即更新")
        start.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // apkFileUrl holds the same URL as d.apk_file_url once the fetch has succeeded.
                AnimButtonState().startDownload(
                    this@UpdateAppActivity, apkFileUrl,
                    d.new_version,
                    "http://cdn.example//static/logo.png", start
                )
            }
        })
        // The code form of the versions, for example "12 -> 13".
        versionCode.text = "${AppPackageInfo.getVersionCode(this)} -> ${d.versionCode}"
    }

    private fun initViews() {
        tvTitle.text = "App更新"
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        start.setTextSize(sp(18))
        // Nothing calls fetchUpdateInfo directly. This refresh, through the listener set below,
        // triggers the first fetch.
        root.autoRefresh()

        root.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                fetchUpdateInfo()
            }

        })
        // Only pull-down refresh is used; the list has no paging.
        root.setEnableLoadMore(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updateapp)
        initViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
