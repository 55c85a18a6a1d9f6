/*
 * Dialog for picking a price: free, one of six preset base amounts, or a typed custom amount. Each
 * click or text edit updates the shared fields selectedType (1 preset, 2 typed, 3 free),
 * selectedPrice and isTickets, and selectedTagView then repaints the button backgrounds from those
 * fields. onCreateDialog builds the binding and wires the listeners. onActivityCreated then fills
 * the labels and restores the selection passed to the constructor. The confirm button dismisses
 * the dialog and reports the type, a price string and the flag to the registered listener.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RegionInfo;
import com.albetix.phone.databinding.DialogSelectedVideoPriceBinding;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.math.BigDecimal;

public class SelectedVideoPriceDialog extends AbsDialogFragment {
    /**
     * Selection mode: 1 for a preset, 2 for a typed amount, 3 for free; any other value makes
     * selectedTagView repaint nothing and makes confirm report "0".
     */
    private int selectedType;

    /**
     * Base amount of the chosen preset, or the price given to the constructor; for type 2 it is
     * read only in initData to prefill the input, since confirm reads the typed text instead.
     */
    private double selectedPrice = 0;
    /**
     * Preset base amounts; initData converts them only for the labels, while the click handlers
     * store the same raw numbers in selectedPrice.
     */
    private static final int PRICE_RMB_2 = 2;
    private static final int PRICE_RMB_5 = 5;
    private static final int PRICE_RMB_10 = 10;
    private static final int PRICE_RMB_20 = 20;
    private static final int PRICE_RMB_50 = 50;
    private static final int PRICE_RMB_100 = 100;
    private DialogSelectedVideoPriceBinding binding;
    private OnSelectedResultListener mOnSelectedResultListener;

    /**
     * Flag sent with the result; choosing free sets it true, and every preset click or non-empty
     * typing sets it false.
     */
    private boolean isTickets = true;

    /**
     * A null or empty price means 0; any other text must parse as a double or the constructor
     * throws NumberFormatException, e.g. "5" gives 5.0.
     */
    public SelectedVideoPriceDialog(int selectedType, String price, boolean tickets) {
        this.selectedType = selectedType;
        if (!TextUtils.isEmpty(price)) {
            this.selectedPrice = Double.parseDouble(price);
        } else {
            this.selectedPrice = 0;
        }
        this.isTickets = tickets;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selected_video_price;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces any flags the window already had instead of adding to them.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.CENTER;
        fullScreen(window);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is created in onCreateDialog, which the fragment lifecycle runs before this, so
        // initData can use it.
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        RegionInfo region = AppConfig.getInstance().getRegionInfo();
        String currency = region.getRegionCurrenyChar();
        BigDecimal exchangeRateValue = region.getExchangeRateValue();
        binding.tvPriceOther.setText(WordUtil.getString(R.string.othersPrice));
        // compareTo ignores scale, so a rate of 1.00 also counts as one and the label then keeps
        // no region or currency suffix.
        if (exchangeRateValue.compareTo(BigDecimal.ONE) != 0) {
            binding.tvPriceOther.setText(WordUtil.getString(R.string.othersPrice) + "(" + region.getRegion() + ")" + currency + ":");
        }
        // Each label shows the currency symbol followed by StringUtil's formatting of the base
        // amount with the region's rate; the base values themselves are what selectedPrice holds.
        String aDouble2 = StringUtil.convertAndFormatCurrency(String.valueOf(PRICE_RMB_2), exchangeRateValue);
        String aDouble5 = StringUtil.convertAndFormatCurrency(String.valueOf(PRICE_RMB_5), exchangeRateValue);
        String aDouble10 = StringUtil.convertAndFormatCurrency(String.valueOf(PRICE_RMB_10), exchangeRateValue);
        String aDouble20 = StringUtil.convertAndFormatCurrency(String.valueOf(PRICE_RMB_20), exchangeRateValue);
        String aDouble50 = StringUtil.convertAndFormatCurrency(String.valueOf(PRICE_RMB_50), exchangeRateValue);
        String aDouble100 = StringUtil.convertAndFormatCurrency(String.valueOf(PRICE_RMB_100), exchangeRateValue);
        binding.tvPrice2.setText(currency + aDouble2);
        binding.tvPrice5.setText(currency + aDouble5);
        binding.tvPrice10.setText(currency + aDouble10);
        binding.tvPrice20.setText(currency + aDouble20);
        binding.tvPrice50.setText(currency + aDouble50);
        binding.tvPrice100.setText(currency + aDouble100);
        // The free button's first highlight follows the constructor's flag; for types 1 and 2
        // selectedTagView resets it to normal right after.
        if (isTickets) {
            binding.tvPriceFree.setBackgroundResource(R.drawable.bg_video_price_selected);
        } else {
            binding.tvPriceFree.setBackgroundResource(R.drawable.bg_video_price_normal);
        }
        // Restores the constructor's selection: type 2 prefills the input, type 3 forces the free
        // state, and any other type only repaints.
        if (selectedType == 2) {
            selectedTagView();
            // The stored price is turned back into local money for the input; setText fires the
            // TextWatcher, which for non-empty text keeps type 2, clears isTickets and repaints
            // again.
            String s = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(selectedPrice));
            binding.etInputPrice.setText(s);
        } else if (selectedType == 3) {
            selectedPrice = 0;
            // The type 3 branch of selectedTagView leaves the free button untouched, so it is
            // highlighted here, as the free click handler also does.
            binding.tvPriceFree.setBackgroundResource(R.drawable.bg_video_price_selected);
            selectedTagView();
        } else {
            selectedTagView();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        binding = DialogSelectedVideoPriceBinding.inflate(getLayoutInflater());
        // mBinding is set before super.onCreateDialog runs at the end of this method.
        mBinding = binding;
        binding.etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text switches to typed mode; deleting the text keeps the previous
                // type, so after a typed amount is erased the type stays 2 and confirm converts
                // the empty string.
                if (!TextUtils.isEmpty(s)) {
                    selectedType = 2;
                    isTickets =false;
                }
                // 输入框内容改变时执行的操作
                selectedTagView();
            }
        });
        // Cancel only closes the dialog; the listener is not called, so no selection is reported.
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is called, and with no listener
                // registered confirm only closes it.
                dismiss();
                if (mOnSelectedResultListener != null) {
                    if (selectedType == 1) {
                        // A preset reports its unconverted base amount as a double string, e.g.
                        // choosing 10 gives "10.0".
                        String s = String.valueOf(selectedPrice);
                        mOnSelectedResultListener.onSelectedResult(selectedType, s, isTickets);
                    } else if (selectedType == 2) {
                        String price = binding.etInputPrice.getText().toString().trim();
                        // The trimmed local-money text goes through exchangeCoin; an empty result
                        // becomes "0", and a result that is not a number makes Float.parseFloat
                        // throw NumberFormatException.
                        String s = AppConfig.getInstance().exchangeCoin(price);
                        if (TextUtils.isEmpty(s)) {
                            s = "0";
                        }
                        // A typed amount of zero or less is reported as free (type 3), with
                        // isTickets turned on.
                        if (Float.parseFloat(s) <= 0) {
                            selectedType = 3;
                            isTickets = true;
                        }
                        mOnSelectedResultListener.onSelectedResult(selectedType, s, isTickets);
                    } else {
                        // Free, and any type other than 1 or 2, reports "0" with the current flag.
                        String s = "0";
                        mOnSelectedResultListener.onSelectedResult(selectedType, s, isTickets);
                    }
                }
            }
        });
        // Free sets the flag and the zero price directly and highlights its own button, because
        // selectedTagView only clears the input and the presets for type 3.
        binding.tvPriceFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 3;
                selectedPrice = 0;
                binding.tvPriceFree.setBackgroundResource(R.drawable.bg_video_price_selected);
                isTickets = true;
                selectedTagView();
            }
        });
        // Each preset handler stores the raw base amount, not the converted label value, so the
        // reported price does not depend on the region's rate.
        binding.tvPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                selectedPrice = 2;
                isTickets = false;
                selectedTagView();
            }
        });
        binding.tvPrice5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                selectedPrice = 5;
                isTickets = false;
                selectedTagView();
            }
        });
        binding.tvPrice10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                selectedPrice = 10;
                isTickets = false;
                selectedTagView();
            }
        });
        binding.tvPrice20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                selectedPrice = 20;
                isTickets = false;
                selectedTagView();
            }
        });
        binding.tvPrice50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                selectedPrice = 50;
                isTickets = false;
                selectedTagView();
            }
        });
        binding.tvPrice100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                selectedPrice = 100;
                isTickets = false;
                selectedTagView();
            }
        });
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The listener is read only when confirm is clicked, so it must be set before the user
     * confirms.
     */
    public void setOnSelectedResultListener(OnSelectedResultListener listener) {
        this.mOnSelectedResultListener = listener;
    }

    /**
     * Receives the final mode, the price string (preset base amount, exchangeCoin result for typed
     * input, or "0") and the flag; a typed amount that converts to zero or less arrives as type 3.
     */
    public interface OnSelectedResultListener {
        void onSelectedResult(int selectType, String price, boolean isTickets);
    }

    /**
     * Repaints from selectedType and selectedPrice alone; it never highlights the free button:
     * types 1 and 2 reset it to normal, and type 3 leaves it to the callers.
     */
    private void selectedTagView() {
        if (selectedType == 1) {
            // Choosing a preset empties the typed amount and drops focus, so the input and a
            // preset are not both active.
            binding.etInputPrice.getText().clear();
            binding.etInputPrice.clearFocus();
            binding.tvPriceFree.setBackgroundResource(R.drawable.bg_video_price_normal);
            // Exact double comparison works because the handlers assign whole numbers; a
            // constructor price such as "5.5" matches no preset and leaves all six backgrounds as
            // they were.
            if (selectedPrice == 2) {
                binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_selected);
                binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
            } else if (selectedPrice == 5) {
                binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_selected);
                binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
            } else if (selectedPrice == 10) {
                binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_selected);
                binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
            } else if (selectedPrice == 20) {
                binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_selected);
                binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
            } else if (selectedPrice == 50) {
                binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_selected);
                binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
            } else if (selectedPrice == 100) {
                binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_selected);
                binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
                binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
            }
        } else if (selectedType == 2) {
            // Typed mode resets every preset and the free highlight but leaves alone the text
            // being typed.
            binding.tvPriceFree.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
        } else if (selectedType == 3) {
            // Free mode forces the flag on and empties the typed amount before resetting the
            // presets.
            isTickets = true;
            binding.etInputPrice.getText().clear();
            binding.etInputPrice.clearFocus();
            binding.tvPrice2.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice5.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice10.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice20.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice50.setBackgroundResource(R.drawable.bg_video_price_normal);
            binding.tvPrice100.setBackgroundResource(R.drawable.bg_video_price_normal);
        }
    }
}
