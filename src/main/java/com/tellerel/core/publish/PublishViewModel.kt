/*
 * Holds the state of a publish form in LiveData (the chosen Small, a list of picked image Uris and
 * a cover Uri) and turns the form fields into a GameRepositoryImpl.publishProduct call. Callers
 * must call setSmallData before publish, because publish reads the uid and the first entry of its
 * data with no null checks. Image edits change one shared list and then reassign it, so observers
 * are told. Results come back through PublishCallback, which forwards them to the caller's
 * ResultCallback.
 */
package com.tellerel.core.publish

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Small
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.GameRepositoryImpl

class PublishViewModel : ViewModel() {

    private val smallData = MutableLiveData<Small>() //选择的游戏
    private val imagesData = MutableLiveData<ArrayList<Uri>>() //图片
    private var coverData = MutableLiveData<Uri>() //封面


    /**
     * Adds to the existing list in place, then reassigns it so observers see the change.
     */
    fun addImage(image: Uri) {
        ensureImages().value?.let {
            it.add(image)
            imagesData.value = it
        }
    }

    fun removeImage(image: Uri) {
        val list = ensureImages().value
        // An image equal to the cover Uri is kept.
        if (image != coverData.value && list != null) {
            list.remove(image)
            imagesData.value = list
        }
    }

    /**
     * Creates an empty list on first use. Otherwise it reassigns the same list, which also
     * notifies observers.
     */
    fun ensureImages(): MutableLiveData<ArrayList<Uri>> {
        val list = imagesData.value
        if (list == null) {
            imagesData.value = ArrayList()
        } else {
            imagesData.value = list
        }
        return imagesData
    }

    fun getSmallData(): MutableLiveData<Small> {
        return smallData
    }

    fun publish(
        title: String,
        introduction: String,
        sname: String,
        twoPassword: String,
        images: String,
        money: String,
        system: String,
        listener: ResultCallback
    ) {
        val flag =
            title.isEmpty() || introduction.isEmpty() || sname.isEmpty() || money.isEmpty() || system.isEmpty()
        val list = ensureImages().value
        // The image list must be non-empty, even though the images string is what gets sent.
        if (flag || list == null || list.isEmpty()) {
            listener.onError("请检查是否有未填写的项")
        } else if (introduction.length < 15) {
            listener.onError("描述不够15个字符")
        } else {
            // Any value other than exactly "iOS", such as "Android" or "ios", maps to type 1.
            val type = if (system == "iOS") 2 else 1
            val gname = smallData.value!!.data[0].gname
            val gid = smallData.value!!.data[0].gid
            val uid = smallData.value!!.uid

            GameRepositoryImpl.publishProduct(
                title,
                introduction,
                introduction,
                gname,
                sname,
                gid,
                twoPassword,
                images,
                uid,
                money,
                type, PublishCallback(listener)
            )

        }
    }

    class PublishCallback(private val listener: ResultCallback) : ResultCallback {
        override fun onError(error: String) {
            listener.onError(error)
        }

        override fun onStart() {
            listener.onStart()
        }

        // the result bean is the server's message text
        override fun onBean(bean: Any) {
            // The caller's onStop is reached only after a bean, not after an error.
            listener.onBean(bean as String)
            listener.onStop()
        }
    }

    fun setSmallData(small: Small) {
        smallData.value = small
    }

}
