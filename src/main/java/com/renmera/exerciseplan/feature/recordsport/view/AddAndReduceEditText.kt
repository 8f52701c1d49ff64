/*
 * Combines a number field with minus and plus buttons into a stepper whose value is kept between
 * minValue and maxValue. The buttons change the text by one step, the input filter allows at most
 * one digit after the point, and the text watcher clamps every change, shows the matching toast
 * and reports the text to listener. initValue or resetValue writes the bounds before the default
 * text, so that default is clamped against the new range.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.common.business.utils.ViewUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.AddAndReduceEditTextAttrBean
import com.renmera.sdk.common.utils.ToastUtils
import kotlinx.android.synthetic.main.exercise_addandreduce_edit.view.*
import java.math.BigDecimal

class AddAndReduceEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Amount each button adds or subtracts; BigDecimal keeps any decimal part, so "12.5" becomes
     * "13.5" on plus.
     */
    private val step = 1
    var listener: OnResultListener? = null
    /**
     * Bounds the watcher uses until initValue or resetValue replaces them.
     */
    private var minValue: Int = 1
    private var maxValue: Int = 240
    /**
     * Set only by initValue; it picks defaultValueF over defaultValue as the starting text.
     */
    private var isSupportFloatValue = false
    /**
     * Toasts for a clamp down to maxValue or up to minValue; an empty text shows no toast.
     */
    var moreThanToastText = ""
    var lessThanToastText = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_addandreduce_edit, this)
        et_num.filters = arrayOf<InputFilter>(DecimalInputFilter())
        initEvent()
    }

    fun getEditText(): EditText {
        return et_num
    }

    /**
     * Allows at most one digit after the decimal point; digits typed before the point are always
     * accepted.
     */
    class DecimalInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var s: String = source.toString()
            // Deletions arrive with an empty source, and returning null accepts the edit
            // unchanged.
            return if ("" == s) {
                null
            } else {
                val d: CharSequence = dest.toString()
                // Kotlin's split keeps a trailing empty part, so "12." gives an empty second part
                // and the next digit is still accepted.
                val dests: Array<String> = d.split(Regex("\\.")).toTypedArray()
                if (dests.size > 1) {
                    val lengthAfterPoint: Int = dests[1].length
                    //保留小数点后一位
                    if (lengthAfterPoint > 0 && dstart > d.indexOf('.')) {
                        // With "12.5" shown and "3" typed after the point, lengthAfterPoint is 1 and this returns
                        // source[0, 0), an empty string, so the key is dropped.
                        return source.subSequence(start, end - lengthAfterPoint)
                    }
                }
                null
            }
        }

    }


    private fun initEvent() {
        // Text that does not parse, such as an empty field, throws and is only logged. Going below
        // the minimum, e.g. "1" to "0" with minValue 1, is undone by the watcher, which writes
        // minValue back and shows lessThanToastText.
        ViewUtils.onClick(view_reduce) {
            val s = et_num.text.toString()
            val str: String = s.trim { it <= ' ' }
            try {
                et_num.setText("" + BigDecimal(str).subtract(BigDecimal(step)).toString())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        // Going past the maximum, e.g. 240 to 241, is clamped back by the watcher with
        // moreThanToastText.
        ViewUtils.onClick(view_add) {
            val s = et_num.text.toString()
            val str: String = s.trim { it <= ' ' }
            try {
                et_num.setText("" + BigDecimal(str).add(BigDecimal(step)).toString())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }



        et_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty field reports "" and skips clamping, so it can stay empty.
                if (s == null || s.isEmpty()) {
                    listener?.onResult("")
                    return
                }

                // Text that BigDecimal cannot parse, such as "-" or ".", reaches the empty catch,
                // and nothing is clamped or reported.
                try {

                    // Both branches compare against the Int bounds through toFloat, so the flag
                    // only decides which default initValue and resetValue write.
                    if (isSupportFloatValue){

                        val bigDecimal = BigDecimal(s.toString())
                        if (bigDecimal.toFloat()  >  maxValue) {
                            // setText re-enters this watcher; that nested pass finds the text in
                            // range and reports it, then this outer pass reports the same text
                            // again.
                            et_num?.setText(getStr(maxValue.toString()))
                            if (!TextUtils.isEmpty(moreThanToastText)) {
                                ToastUtils.showShort(moreThanToastText)
                            }

                        } else if (bigDecimal.toFloat()  <  minValue) {
                            if (!TextUtils.isEmpty(lessThanToastText)) {
                                ToastUtils.showShort(lessThanToastText)
                            }
                            et_num?.setText(getStr(minValue.toString()))
                        }

                        listener?.onResult(et_num?.text.toString())


                    }else{
                        val bigDecimal = BigDecimal(s.toString())
                        if (bigDecimal.toFloat() > maxValue) {
                            et_num?.setText(getStr(maxValue.toString()))
                            if (!TextUtils.isEmpty(moreThanToastText)) {
                                ToastUtils.showShort(moreThanToastText)
                            }

                        } else if (bigDecimal.toFloat() < minValue) {
                            if (!TextUtils.isEmpty(lessThanToastText)) {
                                ToastUtils.showShort(lessThanToastText)
                            }

                            et_num?.setText(getStr(minValue.toString()))
                        }

                        listener?.onResult(et_num?.text.toString())
                    }
                    et_num?.setSelection((et_num?.text).toString().length)
                } catch (e: Exception) {

                }
            }
        })
    }

    fun getStr(str: String): Editable {
        return Editable.Factory.getInstance().newEditable(str)
    }

    /**
     * Keeps isSupportFloatValue and listener; the new value reaches listener only through the
     * watcher pass that setText starts.
     */
    fun resetValue(attrBean: AddAndReduceEditTextAttrBean) {
        minValue = attrBean.minValue
        maxValue = attrBean.maxValue
        moreThanToastText = attrBean.moreThanToastText
        lessThanToastText = attrBean.lessThanToastText

        if (isSupportFloatValue) {
            et_num?.setText(getStr(attrBean.defaultValueF.toString()))
        } else {
            et_num?.setText(getStr(attrBean.defaultValue.toString()))
        }

    }

    /**
     * The text is set before listener is assigned, so the watcher pass reports to the previous
     * listener, null on first use, and the explicit call below informs the new one.
     */
    fun initValue(
        attrBean: AddAndReduceEditTextAttrBean,
        listener: OnResultListener?
    ) {
        minValue = attrBean.minValue
        maxValue = attrBean.maxValue
        isSupportFloatValue = attrBean.isSupportFloatValue
        moreThanToastText = attrBean.moreThanToastText
        lessThanToastText = attrBean.lessThanToastText
        if (isSupportFloatValue) {
            et_num?.setText(getStr(attrBean.defaultValueF.toString()))
        } else {
            et_num?.setText(getStr(attrBean.defaultValue.toString()))
        }
        this.listener = listener

        // Reports the value shown in the field.
        this.listener?.onResult(et_num?.text.toString())
    }

    interface OnResultListener {
        fun onResult(result: String)
    }

    /**
     * Looks up et_num again as a DinBoldEditText, so that view must have that type, and delegates
     * to it.
     */
    fun setNumberType() {
        findViewById<DinBoldEditText>(R.id.et_num).setNumberType()

    }

    fun setNumberAndDecimalType() {
        findViewById<DinBoldEditText>(R.id.et_num).setNumberAndDecimalType()
    }


}
