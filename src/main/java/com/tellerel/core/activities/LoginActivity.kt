/*
 * On each tap of the login button, reads the name and password fields and passes them to
 * AccountService.login. The callback either closes the screen or shows the error.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.tellerel.core.R
import com.tellerel.core.callback.ResultCallback
import com.tellerel.core.repository.AccountService
import org.jetbrains.anko.toast

/**
 * User name and password login; on success the uid is saved and the screen closes.
 */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            // The fields are read at tap time, so edits made up to the click are included.
            val name = findViewById<EditText>(R.id.etName).text.toString()
            val password = findViewById<EditText>(R.id.etPassword).text.toString()
            AccountService.login(name, password, object : ResultCallback {
                // onStop is the success path here: it shows a toast and finishes this screen.
                override fun onStop() {
                    toast("登录成功")
                    finish()
                }

                override fun onError(error: String) {
                    toast(error)
                }
            })
        }
    }
}
