/*
 * Binds each home-list Game row to one of four layouts chosen by the holder's view type, filling
 * text, icons and click targets for that type. For type 0, the game's system_type decides the type
 * line, the start button label and what a tap on that button opens. It also decides whether the
 * tap needs isLoggedIn or hasToken to pass before going to the login screen instead. Types 2 and 3
 * only wire navigation, and type 1 only shows a notice card with a status-coloured badge.
 */
package com.tellerel.core.adapters

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton
import com.tellerel.core.R
import com.tellerel.core.activities.BaseFragmentActivity
import com.tellerel.core.activities.H5Activity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.api.ParamKeys
import com.tellerel.core.beans.Game
import com.tellerel.core.util.hasToken
import com.tellerel.core.util.isLoggedIn
import com.tellerel.core.util.startGameDetailActivity
import org.jetbrains.anko.startActivity

class HomeBottomListAdapter(data: MutableList<Game>) :
        BaseMultiItemQuickAdapter<Game, BaseViewHolder>(data) {

    init {
        // 0: game, 1: notice, 2: ad, 3: function entries
        addItemType(0, R.layout.frag_home_game_item)
        addItemType(1, R.layout.frag_home_notice_item)
        addItemType(2, R.layout.frag_home_game_ad)
        addItemType(3, R.layout.frag_home_game_function)
    }

    /**
     * The branch is picked from helper.itemViewType, so each branch may only read view ids that
     * exist in the layout registered for that type in init.
     */
    override fun convert(helper: BaseViewHolder, item: Game?) {
        when (helper.itemViewType) {
            0 -> {
                val root = helper.getView<RelativeLayout>(R.id.root)
                val bq = helper.getView<RecyclerView>(R.id.bq)
                val desc = helper.getView<TextView>(R.id.desc)
                val start = helper.getView<Button>(R.id.start)
                val discount = helper.getView<ArcButton>(R.id.btDiscount)
                helper.setText(R.id.name, item?.name)
                        .setText(R.id.desc, item?.summary)
                        .setBackgroundRes(R.id.start, R.drawable.button_bg)

                // A null icon is loaded as an empty string rather than passed to Glide as null.
                Glide.with(mContext).load(item?.icon ?: "").into(helper.getView<ImageView>(R.id.image))

                root.setOnClickListener {
                    mContext.startGameDetailActivity(item?.id)
                }

                // Both branches set both visibilities because holders are reused, so a row without
                // tags must undo the tag list shown by an earlier row.
                if (item?.biaoqian?.isNotEmpty() == true) {
                    bq.visibility = View.VISIBLE
                    desc.visibility = View.GONE
                    bq.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    // A new horizontal BqAdapter over the item's biaoqian list is built on every
                    // bind; the non-null assertions hold because the check above passed.
                    bq.adapter = BqAdapter(R.layout.bq_item, item!!.biaoqian!!)
                } else {
                    bq.visibility = View.GONE
                    desc.visibility = View.VISIBLE
                }

                // The badge is hidden only when zhekou equals the literal "10折"; any other value,
                // null included, shows the badge with that text.
                if ("10折" == item?.zhekou) {
                    discount.visibility = View.GONE
                } else {
                    discount.visibility = View.VISIBLE
                    discount.text = item?.zhekou
                }
                // Only system_type 1 and 2 set the type line, the button label and the button
                // listener; any other value, or a null item, leaves them as the holder last had
                // them.
                when (item?.system_type) {
                    1 -> {
                        // With size 30, type "RPG" and number 1200, this reads "30M | RPG
                        // 1200次下载".
                        helper.setText(R.id.type, "${item!!.size}M | ${item.type}  ${item.number}次下载")
                                .setText(R.id.start, "查看")

                        start.setOnClickListener {
                            if (isLoggedIn()) {
                                mContext.startGameDetailActivity(item.id)
                            } else {
                                mContext.startActivity<LoginActivity>()
                            }
                        }
                    }
                    2 -> {
                        helper.setText(R.id.type, "${item!!.number}人玩过 | ${item.type}")
                                .setText(R.id.start, "打开")

                        start.setOnClickListener {
                            // This branch checks hasToken, unlike the isLoggedIn check used for
                            // system_type 1.
                            if (hasToken()) {
                                val intent = Intent(mContext, H5Activity::class.java)
                                // H5Activity receives the item's type, or "2" when it is null,
                                // together with the game id under "gid".
                                intent.putExtra("type", item.type ?: "2")
                                intent.putExtra("gid", item.id)
                                mContext.startActivity(intent)
                            } else {
                                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                            }
                        }
                    }
                }

            }

            1 -> {
                val state = helper.getView<ArcButton>(R.id.state)
                helper.setText(R.id.state, item?.shangjia)
                        .setText(R.id.name, item?.name)
                        .setText(R.id.type, item?.type)
                        .setText(R.id.time, item?.shoufa)
                        .setText(R.id.type2, if (item?.system_type == 1) "网络游戏" else "H5游戏")
                Glide.with(mContext).load(item?.icon).into(helper.getView<ImageView>(R.id.image))
                // Calling equals on the nullable shangjia gives false for null, so a missing
                // status takes the colorPrimary background.
                if (item?.shangjia.equals("已上线")) {
                    state.setBackgroundColor(mContext.resources.getColor(R.color.bg_ae))
                } else {
                    state.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
                }
                // The text colour is set after the background on every bind, so it stays white
                // whichever background was chosen.
                state.setTextColor(Color.WHITE)
            }
            2 -> {
                // Ad rows use the image and gid fields rather than icon and id, so the detail
                // screen opens with gid.
                Glide.with(mContext).load(item?.image).into(helper.getView<ImageView>(R.id.image))
                helper.setText(R.id.type, item?.type)
                        .setText(R.id.text, item?.name)

                helper.getView<LinearLayout>(R.id.root).setOnClickListener {
                    mContext.startGameDetailActivity(item?.gid)
                }
            }
            3 -> {
                helper.getView<ImageView>(R.id.fun1).setOnClickListener {
                    // The first entry opens BaseFragmentActivity with ParamKeys.typeKey set to 1.
                    mContext.startActivity<BaseFragmentActivity>(ParamKeys.typeKey to 1)
                }
                helper.getView<ImageView>(R.id.fun2).setOnClickListener {
                    mContext.startActivity<ServerActivity>()
                }
                helper.getView<ImageView>(R.id.fun3).setOnClickListener {
                    mContext.startActivity<RankActivity>()
                }
            }


        }
    }

}
