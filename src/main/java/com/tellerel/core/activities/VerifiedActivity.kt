/*
 * On each tap of submit, sends the typed name and id card number with the user's uid to the
 * verification request, and handles the reply asynchronously.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.tellerel.core.R
import com.tellerel.core.api.ApiPaths
import com.tellerel.core.api.AppSettings
import com.tellerel.core.beans.Code
import com.tellerel.core.util.getRetrofitDao
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The real-name form: name and id card; a verified user goes back to the screen before.
 */
class VerifiedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verified)
        findViewById<Button>(R.id.btSubmit).setOnClickListener {
            val name = findViewById<EditText>(R.id.etName).text.toString()
            val idCard = findViewById<EditText>(R.id.etIdCard).text.toString()
            getRetrofitDao().verifyIdentity(ApiPaths.VERIFY_PATH, AppSettings.uid, name, idCard)
                .enqueue(object : Callback<Code<String>> {
                    override fun onFailure(call: Call<Code<String>>, t: Throwable) {
                        // Transport failures show the exception text and keep the form open.
                        toast(t.toString())
                    }

                    override fun onResponse(call: Call<Code<String>>, response: Response<Code<String>>) {
                        val body = response.body()
                        // The server's message is shown for success and failure alike; the
                        // fallback text appears only when no body arrived.
                        toast(body?.message ?: "认证失败")
                        // Only code 1 closes the screen, returning to the one before; any other
                        // reply leaves the form open for another try.
                        if (body?.code == 1) finish()
                    }
                })
        }
    }
}
