/*
 * Shows a centered, wrap-content dialog where the user types or adjusts a whole-number bet between
 * 2 and 50000 and then confirms it. The field etBet mirrors the amount field through a
 * TextWatcher. The half, double and confirm actions read etBet, while the max button writes the
 * field directly. On confirm, the raw amount is saved through SpUtil so the next dialog opens
 * prefilled, and the amount converted by AppConfig.exchangeCoin is passed to
 * ClickCallback.onConfirm. Callers use showDialog, which sets the callback before showing the
 * dialog.
 */
package com.albetix.phone.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.hjq.toast.ToastUtils
import com.ryan.baselib.util.DensityUtils
import com.albetix.phone.AppConfig
import com.albetix.phone.R
import com.albetix.phone.databinding.DialogNewBetBinding
import com.albetix.phone.utils.SpUtil
import com.albetix.phone.utils.WordUtil

import java.math.BigDecimal
import java.math.RoundingMode

class NewBetDialog : DialogFragment() {

    /**
     * Lower bound, checked only on confirm. An Int is compared with this Double, so 1 is rejected
     * and 2 is accepted.
     */
    private val minValue = 2.0
    /**
     * Upper bound, kept in three places: the watcher clamps typed values, the double button caps
     * its result, and confirm rejects anything larger.
     */
    private val maxValue by lazy {
        50000
    }

    /**
     * Current amount text read by half, double and confirm. The watcher keeps it in sync and sets
     * it to "0.00" when the field text is not a number, which confirm's toInt then rejects.
     */
    var etBet = "0"

    companion object {
        @JvmStatic
        fun showDialog(callback: NewBetDialog.ClickCallback?, fm: FragmentManager): NewBetDialog {
            val dialog = NewBetDialog()
            dialog.setClickCallback(callback)
            dialog.show(fm, "NewBetDialog")
            return dialog
        }

        /**
         * Preference key for the last confirmed amount, written only after a successful confirm.
         */
        private const val KEY_LAST_INPUT_VALUE = "NEW BET LAST INPUT"
    }

    private var mCallback: NewBetDialog.ClickCallback? = null

    interface ClickCallback {
        /**
         * Receives the converted chip count, not the typed amount.
         */
        fun onConfirm(value: Int)

        fun onCancel() {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_new_bet, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window ?: return
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 设置 Gravity 为屏幕中央
            layoutParams.gravity = Gravity.CENTER
            // The transparent window background lets the rounded white root drawable set below
            // show its corners.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = layoutParams
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogNewBetBinding.bind(view)
        val lastInputValue = getLastInputValue()
        // 0 is the stored default, so it means nothing was saved. etBet is set by hand because the
        // watcher is not attached yet, so this setText does not update it.
        if (lastInputValue != 0) {
            etBet = lastInputValue.toString()
            binding.etAmount.setText(lastInputValue.toString())
        }

        binding.run {
            root.run {
                val drawable = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = DensityUtils.dp2px(context, 10f).toFloat()
                }
                background = drawable
            }
            tvConfirm.run {
                val drawable = GradientDrawable().apply {
                    setColor(Color.parseColor("#c82bfe"))
                    cornerRadius = DensityUtils.dp2px(context, 24f).toFloat()
                }
                background = drawable
            }
            tvCancel.run {
                val drawable = GradientDrawable().apply {
                    setColor(Color.parseColor("#c5c5c5"))
                    cornerRadius = DensityUtils.dp2px(context, 24f).toFloat()
                }
                background = drawable
            }

            // The setText goes through the watcher, which updates etBet to "50000".
            tvMax.setOnClickListener {
                clearAllSelect(binding)
                it.isSelected = true
                binding.etAmount.setText(maxValue.toString())
            }
            tvMul.setOnClickListener {
                clearAllSelect(binding)
                it.isSelected = true
                runCatching {
                    val bet = etBet.trim().toString()
                    if (bet.isNotEmpty()) {
                        // This is an integer parse, so decimal text such as "12.5" throws and the
                        // press silently does nothing. Example: "30000" doubles to 60000 and is
                        // capped to 50000.
                        var value = bet.toInt() * 2
                        if(value > maxValue) {
                            value = maxValue
                        }
                        binding.etAmount.setText(exchangeMoneyData(value.toString()))
                        etBet = value.toString()
                    }
                }
            }

            tvAmount.text = AppConfig.getInstance().moneySymbol
            etAmount.hint = exchangeMoneyData("0")
            etAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit lands here, whether typed or set in code.
                    if (etBet != s.toString()) {
                        etBet = s?.toString() ?: "0"
                    }
                    val realCoin = s.toString()
                    runCatching {
                        if (realCoin.toDouble() > maxValue) {
                            binding.etAmount.setText("${maxValue.toString().toInt()}")
                        }
                    }.onFailure { throwable ->
                        etBet = exchangeMoneyData("0.00")
                    }
                }
            })

            tvHalf.setOnClickListener {
                clearAllSelect(binding)
                it.isSelected = true
                runCatching {
                    val bet = etBet.trim().toString()
                    if (bet.isNotEmpty()) {
                        // Integer division rounds down, so "5" gives 2, and a result of 0 from "1"
                        // is raised to 1.
                        val value = bet.toInt() / 2
                        val realValue = if (value < 1) 1 else value
                        binding.etAmount.setText(exchangeMoneyData(realValue.toString()))
                        etBet = realValue.toString()
                    }
                }
            }
        }

        binding.tvConfirm.setOnClickListener {
            val bet = etBet.toString().trim().toString()
            runCatching {
                // Empty text does nothing at all. Non-integers such as "0.00" throw, and onFailure
                // shows the tips toast.
                if (!TextUtils.isEmpty(bet)) {
                    val value = bet.toInt()
                    if(value > maxValue || value < minValue) {
                        ToastUtils.show(WordUtil.getString(R.string.chip_tips))
                    } else {
                        val exchangeCoin = AppConfig.getInstance().exchangeCoin(value.toString())
                        // Whatever string exchangeCoin returns is parsed and truncated toward
                        // zero, so "12.9" becomes 12. A non-numeric result throws inside
                        // runCatching before the amount is saved, and the tips message is shown.
                        val chipNumb = BigDecimal(exchangeCoin).setScale(0, RoundingMode.DOWN).toInt()
                        // The typed amount, not the converted chip count, is remembered for next
                        // time.
                        setLastInputValue(value)
                        mCallback?.onConfirm(chipNumb)
                        dismiss()
                    }
                }
            }.onFailure {
                ToastUtils.show(WordUtil.getString(R.string.chip_tips))
            }
        }

        // Cancel notifies the callback before dismissing, and it does not save the amount.
        binding?.tvCancel?.setOnClickListener {
            mCallback?.onCancel()
            dismiss()
        }

        // 延迟弹出软键盘
        binding.etAmount.requestFocus()
        // The keyboard is requested 500 ms after focus is taken. A null context makes the cast
        // throw, and the catch swallows that.
        binding.etAmount.postDelayed({
            try {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                imm.showSoftInput(binding.etAmount, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
            } catch (_: Exception) {
                // ignore
            }
        }, 500)
    }

    private fun setLastInputValue(value: Int) {
        SpUtil.getInstance().setIntValue(KEY_LAST_INPUT_VALUE, value)
    }

    private fun getLastInputValue(): Int {
        return SpUtil.getInstance().getIntValue(KEY_LAST_INPUT_VALUE, 0)
    }

    /**
     * Keeps only one quick-amount button highlighted. Typing in the field does not clear the
     * highlight.
     */
    private fun clearAllSelect(binding: DialogNewBetBinding) {
        binding.run {
            tvHalf.isSelected = false
            tvMul.isSelected = false
            tvMax.isSelected = false
        }
    }

    private fun exchangeMoneyData(money: String): String {
        // Returns the argument unchanged, so the hint and the displayed amounts are the raw
        // numbers.
        return money
    }

    /**
     * showDialog calls this before show, so the callback is in place when the buttons are pressed.
     */
    fun setClickCallback(callback: NewBetDialog.ClickCallback?) {
        mCallback = callback
    }

}
