/*
 * A reply bar that inflates an edit field and a send button, caps input at 1000 characters, and
 * tracks the trimmed text in `content` so the button is enabled and tinted only while something
 * non-blank is typed. Tapping the enabled button hands the field's raw text to the registered
 * OnReplyClickListener. ensureFocus and clear work as a pair. ensureFocus makes the field
 * focusable and opens the keyboard after a delay. clear removes focus, empties the field and hides
 * the keyboard, so ensureFocus(..., true) is needed again before the user can type.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import com.common.business.base.BaseActivity
import com.common.business.utils.MaxLengthWatcher
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.KeyboardUtils
import com.renmera.circle.R
import com.renmera.commonui.view.CustomEditText
import com.renmera.commonui.view.CustomTextView

/**
 * 评论框
 */
class CommentWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in init from the constructor context and used by clear() to hide the keyboard.
     */
    var activity: BaseActivity?
    var content:String=""

    interface OnReplyClickListener {
        fun click(content:String)
    }

    var listener:OnReplyClickListener?=null

    init {
        // The widget must be created with a BaseActivity context, because any other context makes
        // this cast throw.
        activity= context as BaseActivity
        LayoutInflater.from(context).inflate(R.layout.circle_comment_widget, this)
        val editText = findViewById<CustomEditText>(R.id.et_reply)
        // Lets text longer than the field's visible lines scroll inside the field.
        editText.setMovementMethod(ScrollingMovementMethod.getInstance())
        initListener()
    }

    private fun initListener() {
        val rlRoot = findViewById<RelativeLayout>(R.id.rl_root)
        ViewUtils.onClick(rlRoot) {
            //防止点击的时候关闭页面
            Log.d("CommentWidget", "防止点击的时候关闭页面")
        }
        // When the field reaches 1000 characters, the watcher calls MaxLengthToast to show its
        // warning.
        val watcher = MaxLengthWatcher(1000, findViewById(R.id.et_reply))
        watcher.setmaxlistener(MaxLengthToast)
        findViewById<CustomEditText>(R.id.et_reply).addTextChangedListener(watcher)
        findViewById<CustomEditText>(R.id.et_reply).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Trimming drops every char up to ' ' (spaces, newlines, tabs), so input such as "
                // \n" leaves content empty and disables the button.
                content = s.toString().trim { it <= ' ' }
                findViewById<CustomTextView>(R.id.tv_reply).isEnabled=content.isNotEmpty()
                if(findViewById<CustomTextView>(R.id.tv_reply).isEnabled){
                    findViewById<CustomTextView>(R.id.tv_reply).isClickable=true
                    // This is opaque orange, and the disabled colour below is the same orange with
                    // alpha 0x25, so it shows faded.
                    findViewById<CustomTextView>(R.id.tv_reply).solidColor= Color.parseColor("#FF5A20")
                }
                else{
                    findViewById<CustomTextView>(R.id.tv_reply).isClickable=false
                    findViewById<CustomTextView>(R.id.tv_reply).solidColor= Color.parseColor("#25FF5A20")
                }
            }

        })
        val replyButton = findViewById<CustomTextView>(R.id.tv_reply)
        ViewUtils.onClick(replyButton) {
            // The check uses the trimmed `content`, but the listener gets the untrimmed field
            // text, so "  hi " is sent as "  hi ".
            if(!TextUtils.isEmpty(content)){
                listener?.click(findViewById<CustomEditText>(R.id.et_reply).text.toString())
            }
        }
    }

    //键盘弹起
    fun ensureFocus(activity:Activity,focus:Boolean){
        findViewById<CustomEditText>(R.id.et_reply).setFocusable(focus)
        findViewById<CustomEditText>(R.id.et_reply).setFocusableInTouchMode(focus)
        // The focus request and keyboard show run 200 ms later through the field's message queue,
        // not synchronously.
        findViewById<CustomEditText>(R.id.et_reply).postDelayed(Runnable {
            if(findViewById<CustomEditText>(R.id.et_reply)!=null){
                findViewById<CustomEditText>(R.id.et_reply).requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(findViewById<CustomEditText>(R.id.et_reply), 0)
            }
        },200)
    }

    //清空
    fun clear(){
        // Focusability is dropped before clearFocus, so the field cannot take focus back until
        // ensureFocus re-enables it.
        findViewById<CustomEditText>(R.id.et_reply).setFocusable(false)
        findViewById<CustomEditText>(R.id.et_reply).setFocusableInTouchMode(false)
        findViewById<CustomEditText>(R.id.et_reply).clearFocus()
        findViewById<CustomEditText>(R.id.et_reply).setText("")
        // This relies on the `activity` captured in init, not on the Activity passed to
        // ensureFocus.
        KeyboardUtils.hideKeyboard(getEditText(),activity)
    }

    fun getEditText():EditText{
      return  findViewById<CustomEditText>(R.id.et_reply)
    }

    fun showEditHint(hintText: String) {
        findViewById<CustomEditText>(R.id.et_reply).hint=hintText
    }

    /**
     * Returns the root container, the same view whose click handler swallows taps.
     */
    fun getContentView():View{
        return  findViewById<RelativeLayout>(R.id.rl_root)
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setButtonClickListener(listener: OnReplyClickListener) {
        this.listener=listener
    }


}
