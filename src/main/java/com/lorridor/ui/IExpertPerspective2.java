package com.lorridor.ui;

/**
 * Further control of the plug-ins' views (see {@link IExpertPerspective}).
 */
public interface IExpertPerspective2 {
}
