/*
 * Handles taps on a gift card's get button by fetching that card's gift code and offering to copy
 * it. The request goes out only when startLogin returns true. An error is shown as a toast. On
 * success, an alert shows the code, and its copy action puts the code on the clipboard as plain
 * text, then confirms with a toast.
 */
package com.tellerel.core.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellerel.core.beans.GiftList
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GiftRepository
import com.tellerel.core.util.showAlert
import com.tellerel.core.util.startLogin
import org.jetbrains.anko.toast

class GiftCodeCopyClickListener(
    private val card: GiftList.Card,
    private val adapter: GiftListAdapter,
    private val holder: BaseViewHolder,
    private val entity: MultiItemEntity
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (adapter.adapterContext.startLogin()) {
            GiftRepository.GiftApi.getGiftCode(card.id, object : ResultCallback {
                override fun onError(error: String) {
                    adapter.adapterContext.toast(error)
                }

                override fun onBean(bean: Any) {
                    // The callback must deliver the code as a String; any other type throws
                    // ClassCastException here.
                    val s = bean as String
                    // The copy runs in the listener registered through setStopListener inside the
                    // alert's builder block, so nothing reaches the clipboard unless that listener
                    // fires.
                    adapter.adapterContext.showAlert("礼包码", s, "复制", null) {
                        setStopListener {
                            (adapter.adapterContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                .setPrimaryClip(ClipData.newPlainText("data", bean))
                            adapter.adapterContext.toast("礼包码已复制,请进入游戏使用")
                        }
                    }
                }
            })
        }

    }

}
