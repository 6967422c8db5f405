/*
 * Shows a full-width dialog for typing a drink amount in ml or fl oz, and hands the trimmed text
 * to a listener on confirm. Builder creates the styled dialog and inflates its layout right away.
 * Its setters only store the unit, hint, initial value and listener, and create() reads them once
 * to wire up the views, so the setters must be called before create(). A TextWatcher reshapes the
 * input as it is typed and enables confirm only for non-empty amounts within the unit's limit.
 */
package com.drasatia.tools.drinkminder.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drasatia.tools.drinkminder.R;

public class EditDialog extends Dialog {

  public EditDialog(@NonNull Context context) {
    super(context);
  }

  public EditDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override public void show() {
    super.show();
    // Applied on every show, after super.show(): the window is centered and stretched to full
    // width with a content-fitting height. The decor padding is removed so the content can reach
    // the screen edges.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.gravity = Gravity.CENTER;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(params);
  }

  public static class Builder {
    private Context context;
    private EditDialog dialog;
    private View contentView;
    private String unit;
    private String initialValue;
    private String hint;
    private OnConfirmListener listener;

    public Builder(Context context) {
      this.context = context;
      // The dialog exists from the start, so the constructor can set its window animation and
      // attach the inflated content.
      this.dialog = new EditDialog(context, R.style.EditDialog);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      contentView = inflater.inflate(R.layout.layout_edit_bottom_sheet, null);
      dialog.getWindow().setWindowAnimations(R.style.DialogAnimateBottom);
      dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditDialog create() {
      TextView unitTitle = contentView.findViewById(R.id.unit);
      final EditText editText = contentView.findViewById(R.id.edittext);
      final TextView errorMsg = contentView.findViewById(R.id.error_msg);
      TextView cancel = contentView.findViewById(R.id.cancel);
      final TextView confirm = contentView.findViewById(R.id.confirm);
      ImageView closeButton = contentView.findViewById(R.id.close_button);
      editText.setHint(hint);
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (dialog != null) {
            dialog.dismiss();
          }
        }
      });
      unitTitle.setText(unit);
      // The unit picks the keyboard. ml allows digits only, fl oz also allows a decimal point, and
      // any other unit keeps the layout's input type.
      if ("ml".equals(unit)) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if ("fl oz".equals(unit)) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      }
      // "0" counts as no value: the field stays empty so the hint shows, and confirm stays
      // disabled until something is typed. Any other initial value is filled in with the cursor at
      // its end.
      if (!"0".equals(initialValue)) {
        editText.setText(initialValue);
        editText.setSelection(initialValue.length());
        confirm.setTextColor(context.getResources().getColor(R.color.primary));
        confirm.setEnabled(true);
      } else {
        confirm.setTextColor(context.getResources().getColor(R.color.primary));
        confirm.setEnabled(false);
      }

      // Each setText below runs this watcher again with the new text, so afterTextChanged also
      // sees the rewritten text.
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          //限制一位小数
          if (s.toString().contains(".")) {
            // Example: "12.34" has 2 digits after the point at index 2, so it is cut to
            // subSequence(0, 4), which is "12.3".
            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
              s = s.toString().subSequence(0,
                  s.toString().indexOf(".") + 2);
              editText.setText(s);
              editText.setSelection(s.length());
            }

          }
          //第一个为小数点，自动添加一个零
          if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
          }

          //第一个是0
          if (s.toString().startsWith("0")
              && s.toString().trim().length() > 1) {
            // Example: "05" is cut back to "0", while "0.5" passes because its second character is
            // the point. A leading zero can therefore only be followed by a decimal point.
            if (!s.toString().substring(1, 2).equals(".")) {
              editText.setText(s.subSequence(0, 1));
              editText.setSelection(1);
              return;
            }
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          String str = s.toString();
          // This early return leaves the confirm button and the error message exactly as they
          // were.
          if (str.startsWith(".")) {
            return;
          }
          if (!TextUtils.isEmpty(str)) {
            confirm.setTextColor(context.getResources().getColor(R.color.primary));
            confirm.setEnabled(true);
            // parseFloat accepts forms such as "0." and "12.3", which are the shapes the rewrites
            // above leave behind.
            float amount = Float.parseFloat(str);
            if ("ml".equals(unit)) {
              // Example: 1200 ml shows the error and disables confirm, while exactly 1000 is
              // accepted. For fl oz the same cut-off is 34.2.
              if (amount > 1000.0F) {
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.max_ml_error));
                confirm.setTextColor(context.getResources().getColor(R.color.primary));
                confirm.setEnabled(false);
              } else {
                errorMsg.setVisibility(View.GONE);
                confirm.setTextColor(context.getResources().getColor(R.color.primary));
                confirm.setEnabled(true);
              }
            } else if ("fl oz".equals(unit)) {
              if (amount > 34.2F) {
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(context.getResources().getString(R.string.max_fl_oz_error));
                confirm.setTextColor(context.getResources().getColor(R.color.primary));
                confirm.setEnabled(false);
              } else {
                errorMsg.setVisibility(View.GONE);
                confirm.setTextColor(context.getResources().getColor(R.color.primary));
                confirm.setEnabled(true);
              }
            }


          } else {
            // Clearing the field disables confirm, but an error message already shown stays
            // visible.
            confirm.setTextColor(context.getResources().getColor(R.color.primary));
            confirm.setEnabled(false);
          }
        }
      });
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(final View v) {
          dialog.dismiss();
        }
      });
      confirm.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(final View v) {
          // Expects a listener set through setListener. It receives the trimmed text, not a parsed
          // number.
          listener.onConfirm(editText.getText().toString().trim());
          dialog.dismiss();
        }
      });
      dialog.setContentView(contentView);
      // Back and taps outside the dialog both dismiss it without calling the listener.
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      return dialog;
    }

    public Builder setInitialValue(String initialValue) {
      this.initialValue = initialValue;
      return this;
    }

    public Builder setHint(String hint) {
      this.hint = hint;
      return this;
    }

    public Builder setListener(OnConfirmListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setUnit(String unit) {
      this.unit = unit;
      return this;
    }

    public interface OnConfirmListener {
      void onConfirm(String value);
    }
  }
}
