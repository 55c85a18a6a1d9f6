package com.albetix.phone.adapter;

import java.util.List;

/**
 * Result of the command-setup dialog: the room's commands and the user's own commands.
 */
public interface OnDialogClickListener {
    void onConfirm(List<String> cmdList, List<String> userCmdList);
}
