/*
 * Shows a task screen built around two signed form requests. onResume fetches the task overview,
 * binds it, keeps the first current task in currentRenwu and jihuoId, and refills the list of
 * tasks that can be activated. Each list row opens a confirmation dialog and, in its callback,
 * posts an activation request. The finish and resume buttons act on jihuoId from the last load.
 * Every successful action calls onResume again to reload, and network work runs in GlobalScope
 * with list and toast updates posted back to the UI thread.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.Jihuo
import com.tellerel.core.beans.TaskContent
import com.tellerel.core.beans.TaskContentData
import com.tellerel.core.beans.TaskContentRenwu
import com.tellerel.core.databinding.TaskActivityBinding
import com.tellerel.core.repository.TradeApi
import com.tellerel.core.uis.dialog.showTaskDescDialog
import com.tellerel.core.uis.dialog.showTaskJihuoDialog
import com.tellerel.core.util.requestTimestamp
import com.tellerel.core.util.httpSign

import kotlinx.android.synthetic.main.activity_task.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jetbrains.anko.sdk27.coroutines.onClick

import rxhttp.onErrorReturn
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class TaskActivity : BaseActivity() {
    private lateinit var binding: TaskActivityBinding

    inner class TaskAdapter(layoutResId: Int, data: ArrayList<Jihuo>) :
        BaseQuickAdapter<Jihuo, BaseViewHolder>(layoutResId, data) {
        /**
         * Binds one Jihuo into the row's text views; null items are left unbound.
         */
        override fun convert(holder: BaseViewHolder, item: Jihuo?) {
            if (item != null) {
                holder.setText(R.id.tvTaskName, "${item.name}任务")
                    .setText(R.id.tvTaskContent, "每日最低在线${item.renwu}分钟")
                    .setText(R.id.tvTaskDesc, "任务时间: ${item.day}天    奖励51C:${item.award}/天")
                    .setText(R.id.tvProgress, "激活")

                holder.getView<TextView>(R.id.tvProgress).onClick {
                    // The dialog gets the item's 51c value, and its callback posts an activation
                    // signed from the uid and this item's id.
                    showTaskJihuoDialog(item.`51c`, true, true) {
                        //激活任务

                        GlobalScope.launch {
                            val url = RxHttp.postForm(urlJihuo).add("uid", AppSettings.uid)
                                .add("id", item.id)
                                .add("t", requestTimestamp())
                                .add("sign", httpSign(AppSettings.uid, item.id))

                            val code = url.toClass<Code<String>>()
                                .onErrorReturn { Code(code = 0, data = "", message = it.toString()) }
                                .await()

                            if (code.code == 1) {
                                runOnUiThread {
                                    // Calling onResume directly reloads the overview and list
                                    // after an activation succeeds.
                                    onResume()
                                }
                            } else {
                                runOnUiThread {
                                    toast(code.message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val urlTaskList = "https://app.example/?ct=app&ac=c51_renwu/"
    private val urlJihuo = "https://app.example/?ct=app&ac=c51_renwujihuo/"

    private val jihuoList = arrayListOf<Jihuo>()

    /**
     * The adapter holds a reference to jihuoList itself, so onResume must clear and refill this
     * same list in place rather than replace it.
     */
    private val adapter = TaskAdapter(R.layout.item_task, jihuoList)

    private var code51c = ""

    /**
     * Stays empty until a load returns at least one renwu entry, so the finish and resume buttons
     * send an empty id before that.
     */
    private var jihuoId = ""

    private var currentRenwu = TaskContentRenwu()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_task)
        // Blank defaults give the layout non-null objects to bind before the first response
        // arrives.
        binding.data = TaskContentData()
        binding.renwu = TaskContentRenwu()

        rvTask.adapter = adapter

        TradeApi.showTip(this)

        tvTask.onClick {
            showTaskDescDialog()
        }

        tvMyTeam.onClick {
            startActivity<MyTeamActivity>()
        }

        tv51CDetail.onClick {
            startActivity<C51DetailActivity>()
        }

        tvDone.onClick {
            // The dialog shows the current task's kouchu value, and its callback cancels by
            // jihuoId and then reloads.
            showTaskJihuoDialog(currentRenwu.kouchu, false, false) {
                TradeApi.cancelSecond(this@TaskActivity, jihuoId) {
                    onResume()
                }
            }
        }

        TradeApi.fetchOnlineStatus(this) { online ->
            tv3.text = "我的任务 (当日已累计在线${online}分钟)"
        }

        tvResume.onClick {
            TradeApi.resumeTrade(this@TaskActivity, jihuoId) {
                onResume()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        GlobalScope.launch {
            val url = RxHttp.postForm(urlTaskList).add("uid", AppSettings.uid)
                .add("t", requestTimestamp())
                .add("sign", httpSign(AppSettings.uid))

            val content = url.toClass<TaskContent>()
                .onErrorReturn { TaskContent(data = TaskContentData(), code = 0, message = it.toString()) }
                .await()

            if (content.code == 1) {
                //请求成功
                binding.data = content.data
                code51c = content.data.`51c`

                // Only the first renwu entry is used; an empty list keeps the previous
                // currentRenwu and jihuoId.
                if (content.data.renwu.isNotEmpty()) {
                    binding.renwu = content.data.renwu[0]
                    currentRenwu = content.data.renwu[0]
                    jihuoId = currentRenwu.id
                }

                // The list and adapter notification are changed on the UI thread, where the
                // adapter reads them.
                runOnUiThread {
                    jihuoList.clear()
                    jihuoList.addAll(content.data.kejihuo)
                    adapter.notifyDataSetChanged()
                }

            } else {
                //请求失败
                runOnUiThread {
                    toast(content.message.toString())
                }
            }
        }
    }
}
