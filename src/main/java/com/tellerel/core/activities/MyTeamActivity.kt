/*
 * Shows the user's team as a list with several row types. `loadTeams` posts a signed form request
 * and, on success, rebuilds the shared `teams` list on the UI thread: a header row, a type-1 row,
 * then the returned entries, followed by an adapter refresh. On failure it shows the server or
 * error message as a toast. A type-2 row whose `jihuo` is "0" opens an activation dialog;
 * confirming it posts a second signed request and, on success, calls `loadTeams` again. `onCreate`
 * attaches the adapter before the first load.
 */
package com.tellerel.core.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.core.R
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.MyTeam
import com.tellerel.core.beans.TeamBean
import com.tellerel.core.uis.dialog.showTeamDescDialog
import com.tellerel.core.uis.dialog.showTeamJihuoDialog
import com.tellerel.core.util.requestTimestamp
import com.tellerel.core.util.httpSign
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import rxhttp.onErrorReturn
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class MyTeamActivity : BaseActivity() {



    /**
     * The adapter is built on this list, and `loadTeams` changes it in place before calling
     * `notifyDataSetChanged`, so the list and the adapter must stay paired.
     */
    private val teams= ArrayList<TeamBean>()
    private val adapter = MyTeamAdapter(teams)

    private val friendsUrl="https://game.example/?ct=app&ac=c51_myfriend"
    private val activateUrl="https://game.example/?ct=app&ac=c51_jihuo"


    private fun loadTeams(){
        GlobalScope.launch()
        {
            // `onErrorReturn` turns a network or parse failure into a Code with code 0 and the
            // error text as its message, so failures reach the toast branch instead of throwing.
            val code= RxHttp.postForm(friendsUrl)
                    .add("uid",AppSettings.uid)
                    .add("t",requestTimestamp())
                    .add("sign",httpSign(AppSettings.uid))
                    .toClass<Code<MyTeam>>()
                    .onErrorReturn { Code(0,MyTeam(),it.toString()) }.await()
            if (code.code==1){
                code.data?.let {
                    // The list is replaced and the adapter notified on the main thread, because
                    // the adapter reads this same list while drawing.
                    runOnUiThread {
                        teams.clear()
                        teams.addAll(it.list)
                        val head=it.renwu
                        head.itemStatus=0
                        // The header goes in after the entries are added, so with three entries
                        // the list ends up with five rows: the header, the type-1 row, then the
                        // three entries.
                        teams.add(0, head)
                        // type-1 row placed right after the header
                        teams.add(1, TeamBean(itemStatus = 1))
                        adapter.notifyDataSetChanged()
                    }
                }
            }else{
                runOnUiThread {
                    toast(code.message)
                }
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myteam)
        val rvTeam=find<RecyclerView>(R.id.rvTeam)
        rvTeam.adapter=adapter
        loadTeams()


        val tvTeam=find<TextView>(R.id.tvTeam)
        tvTeam.onClick {
            this@MyTeamActivity.showTeamDescDialog()
        }
    }






    /**
     * Maps item types 0, 1 and 2 to layouts. Type 1 has no branch in `convert`, so its layout is
     * shown without any bound data.
     */
    inner class MyTeamAdapter(beans:ArrayList<TeamBean>):BaseMultiItemQuickAdapter<TeamBean,BaseViewHolder>(beans)
        {
                init
                {
                    addItemType(0, R.layout.item_myteam_type0)
                    addItemType(1, R.layout.item_myteam_type1)
                    addItemType(2, R.layout.item_myteam_type2)
                }
        override fun convert(holder: BaseViewHolder, bean: TeamBean?) {
            if (bean==null){return}
            when(bean.itemType){
                0->{
                    val pb1=holder.getView<ProgressBar>(R.id.pb1)
                    // The count fields are strings parsed as integers. For example, `tuijian` "3"
                    // with `tuijian_max` "10" gives a bar at 3 of 10 and the text "3/10".
                    pb1.max=Integer.parseInt(bean.tuijian_max)
                    pb1.progress=Integer.parseInt(bean.tuijian)
                    val pb2=holder.getView<ProgressBar>(R.id.pb2)
                    pb2.max=Integer.parseInt(bean.xiaji_max)
                    pb2.progress=Integer.parseInt(bean.xiaji)
                    holder.setText(R.id.tv2, "${bean.tuijian}/${bean.tuijian_max}")
                    .setText(R.id.tv4, "${bean.xiaji}/${bean.xiaji_max}")
                    .setText(R.id.tv5, "当前等级: ${bean.dengji}")
                    .setText(R.id.tv6, "下一等级: ${bean.next_dengji}")
                    // The click listener is set again on every bind, so a recycled header view
                    // always opens the share screen.
                    holder.getView<View>(R.id.btShare).onClick {
                        this@MyTeamActivity.startActivity<ShareActivity>()
                    }
                }
                2->{
                    // `jihuo` "0" means not activated; any other value counts as activated and
                    // changes both the label and the colors of `tv2` and `tv4`.
                    holder
                            .setText(R.id.tv1, bean.user_name)
                            .setText(R.id.tv2, bean.dengji)
                            .setText(R.id.tv3, "${bean.online1}   ${bean.online2}")
                            .setText(R.id.tv4, if(bean.jihuo=="0"){"未激活"}else{"已激活"})
                            .setTextColor(R.id.tv2, if(bean.jihuo=="0"){ContextCompat.getColor(mContext, R.color.font_33)}else{Color.parseColor("#E51212")})
                            .setTextColor(R.id.tv4, if(bean.jihuo=="0"){ContextCompat.getColor(mContext, R.color.colorPrimary)}else{Color.parseColor("#333333")})
                    holder.getView<View>(R.id.tv4).onClick {
                        // Only rows that are not activated react to the click. The dialog's
                        // callback runs the activation request.
                        if(bean.jihuo=="0"){
                            this@MyTeamActivity.showTeamJihuoDialog {
                                GlobalScope.launch {
                                    val code= RxHttp.postForm(activateUrl)
                                            .add("uid",AppSettings.uid)
                                            .add("jihuo_uid",bean.user_id)
                                            .add("t",requestTimestamp())
                                            .add("sign",httpSign(AppSettings.uid,bean.user_id))
                                            .toClass<Code<String>>()
                                            .onErrorReturn { Code(0,"",it.toString()) }.await()
                                    if (code.code==1){
                                        // `loadTeams` switches to the UI thread itself, so it can
                                        // be called directly from this background coroutine.
                                        loadTeams()
                                    }else{
                                        this@MyTeamActivity.runOnUiThread {
                                            toast(code.message)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


    }
}
