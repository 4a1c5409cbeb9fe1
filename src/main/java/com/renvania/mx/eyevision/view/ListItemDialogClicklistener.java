/*
 * Receives the StudentInfo entry the user tapped in ListDialog.
 */
package com.renvania.mx.eyevision.view;

import com.renvania.mx.eyevision.model.StudentInfo;

public interface ListItemDialogClicklistener{
    void itemClick(StudentInfo info);
}
