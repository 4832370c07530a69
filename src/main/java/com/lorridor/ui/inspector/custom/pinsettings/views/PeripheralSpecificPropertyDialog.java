/*
 * Shows, in a scrollable grid, how either one pin functional property or every functional property
 * of a group is set per peripheral. Each routing-specific variant gets one value combo, and the
 * default value gets another. The constructor picks a Mode from whether the inspected item is a
 * GroupItem, and that mode fixes the column count and the size cap used by getInitialSize and
 * createDialogArea. createDialogArea walks the chosen properties and gathers same-named sibling
 * items that carry routing vectors. It hands each combo and its model binding to
 * PinDialog.createCombo.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.HWitems.PinFuncPropItem;
import com.lorridor.core.IComponent;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PeripheralSpecificPropertyDialog extends PinDialog {
	private Mode mode;

	/**
	 * Each constant holds the grid column count and the size caps; the constructor stores its
	 * second argument as the width and its third as the height, so ALL_FUNCTIONAL_PROPERTIES is
	 * capped at 610 wide by 600 high and adds a leading property-name column.
	 */
	private static enum Mode {
		ALL_FUNCTIONAL_PROPERTIES(4, 610, 600), SELECTED_PROPERTY(3, 432, 300);
		private int nbColumns;
		private int height, width;

		private Mode(int nbColumns, int max_x, int max_y) {
			this.nbColumns = nbColumns;
			this.width = max_x;
			this.height = max_y;
		}

		protected boolean isAllFuncPropMode() {
			if (this == ALL_FUNCTIONAL_PROPERTIES)
				return true;
			else
				return false;
		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

		public int getNbColumns() {
			return nbColumns;
		}
	}

	protected PeripheralSpecificPropertyDialog(Shell parentShell, InspItem pinProperty, IComponent component) {
		super(parentShell, pinProperty, component);

		if (pinProperty instanceof GroupItem)
			mode = Mode.ALL_FUNCTIONAL_PROPERTIES;
		else
			mode = Mode.SELECTED_PROPERTY;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		ScrolledComposite scrlComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL );
		GridData gridData = new GridData();
		// The viewport hint is the initial size less 30 across and 100 down; at the all-properties
		// cap of 610 by 600 this gives 580 by 500.
		gridData.widthHint = getInitialSize().x - 30;
		gridData.heightHint = getInitialSize().y - 100;
		scrlComp.setLayoutData(gridData);
		scrlComp.setExpandHorizontal(true);
		scrlComp.setExpandVertical(true);
		
		// The dialog-area composite is created inside the scrolled composite so that it can become
		// its content; its default layout is then replaced by one with the mode's column count.
		Composite container = (Composite) super.createDialogArea(scrlComp);
		GridLayout gridLayout = new GridLayout(mode.getNbColumns(), false);
		gridLayout.horizontalSpacing = 30;
		container.setLayout(gridLayout);

		// Headers must be added in the same order as row cells, because GridLayout fills cells
		// left to right.
		if (mode.isAllFuncPropMode()) {
			Label column0 = new Label(container, SWT.NONE);
			column0.setText(Messages.PeripheralSpecificPropertyDialog_FunctionalProperty);
			gridData = new GridData();
			gridData.widthHint = 150;
			column0.setLayoutData(gridData);
		}

		Label column1 = new Label(container, SWT.NONE);
		gridData = new GridData();
		gridData.widthHint = 120;
		column1.setLayoutData(gridData);
		column1.setText(Messages.PeripheralSpecificPropertyDialog_Peripheral);

		Label column2 = new Label(container, SWT.NONE);
		column2.setText(Messages.PeripheralSpecificPropertyDialog_Function);
		gridData = new GridData();
		gridData.widthHint = 90;
		column2.setLayoutData(gridData);

		Label value = new Label(container, SWT.NONE);
		value.setText(Messages.PeripheralSpecificPropertyDialog_Value);

		List<InspItem> bucketList = new ArrayList<InspItem>();

		if (mode.isAllFuncPropMode()) {
			bucketList.addAll(pinProperty.getChildren());
			getShell().setText(MessageFormat.format(Messages.PeripheralSpecificPropertyDialog_AllFunctionalProperties, pinProperty.getItemName()));
		}

		else {
			bucketList.add(pinProperty);

			String pinName = pinProperty.getParent().getItemName();
			
			// Unnamed pin: take the quoted coordinates value from the editor data instead
			if (pinName.isEmpty()){
				String editorData = pinProperty.getParent().getEditorData();
				// Both "coords value" and a later "/>" must be present, and the name is taken
				// between the first and last double quote of that slice; for example coords
				// value="B3"/> yields B3.
				pinName = editorData.substring(editorData.indexOf("coords value"), editorData.indexOf("/>")); //$NON-NLS-1$ //$NON-NLS-2$
				pinName = pinName.substring(pinName.indexOf("\"")+1, pinName.lastIndexOf("\""));	 //$NON-NLS-1$ //$NON-NLS-2$			
			}
			
			getShell().setText(MessageFormat.format(Messages.PeripheralSpecificPropertyDialog_DialogTitle, pinProperty.getItemName(), pinName));
		}

		// Holds items already turned into rows, so a routing-specific sibling is neither listed
		// again nor given another separator when a later bucket entry shares its name.
		HashSet<InspItem> processedItems = new HashSet<InspItem>();

		for (InspItem functionalProperty : bucketList) {
			if (functionalProperty instanceof PinFuncPropItem) {
				if (!processedItems.contains(functionalProperty)) {
					gridData = new GridData();
					gridData.horizontalSpan = mode.getNbColumns();
					gridData.horizontalAlignment = SWT.FILL;
					Label horizontalBar = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
					horizontalBar.setLayoutData(gridData);
				}

				boolean containsPeripheralSpecific = false;

				// All unprocessed siblings with the same name that carry routing vectors are
				// listed, so one functional property can be spread over several items.
				for (InspItem child : functionalProperty.getParent().getChildren()) {

					if (!processedItems.contains(child) && child instanceof PinFuncPropItem && ((PinFuncPropItem) child).getRoutingSpecificVectorsCollection() != null
							&& functionalProperty.getItemName().equals(child.getItemName())) {
						containsPeripheralSpecific = true;

						processedItems.add(child);
						PinFuncPropItem funcPropItem = ((PinFuncPropItem) child);

						Collection<RoutingVector> routingVectors = funcPropItem.getRoutingSpecificVectorsCollection();
						if (routingVectors != null) {
							int index = 0;

							for (RoutingVector routingVector : routingVectors) {
								index++;

								if (mode.isAllFuncPropMode()) {
									Label funcProperty = new Label(container, SWT.NONE);
									funcProperty.setText(functionalProperty.getItemName());
								}

								Label name = new Label(container, SWT.NONE);
								name.setText(routingVector.getPeripheralInstanceName());
								Label function = new Label(container, SWT.NONE);
								function.setText(routingVector.getPeripheralSignalId() + (routingVector.getChannelId() != null ? (", " + routingVector.getChannelId()) : ""));

								// Only the first vector creates the combo, and it spans as many
								// rows as there are vectors, so in the later rows the labels alone
								// fill the grid line.
								if (index == 1)
									createCombo(funcPropItem, container, routingVectors.size());
							}
						}
					}
				}

				// An item without routing vectors holds the default value. Its label spans the
				// peripheral and function columns and uses the all-other-peripherals message when
				// routing-specific rows were listed.
				if (((PinFuncPropItem) functionalProperty).getRoutingSpecificVectorsCollection() == null) {
					if (mode.isAllFuncPropMode()) {
						Label funcProperty = new Label(container, SWT.NONE);
						funcProperty.setText(functionalProperty.getItemName());
					}

					Label defaultProperty = new Label(container, SWT.NONE);
					defaultProperty.setText(containsPeripheralSpecific ? Messages.PeripheralSpecificPropertyDialog_AllOtherPeripherals : Messages.PeripheralSpecificPropertyDialog_AllPeripherals);
					gridData = new GridData();
					gridData.horizontalSpan = 2;
					defaultProperty.setLayoutData(gridData);
					createCombo(functionalProperty, container, 1);
				}
			}

		}
		
		// The minimum size is the container's preferred size, so scroll bars appear once the rows
		// outgrow the viewport.
		scrlComp.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrlComp.setContent(container);
		return scrlComp;
	}

	@Override
	protected Point getInitialSize() {
		// For example, five group children give 150 + 5*30 = 300, which stays under the cap of
		// 600. A single property whose pin has six items gives 330, which is clipped to 300.
		int dialogHeight = 150 + (mode.isAllFuncPropMode() ? pinProperty.getChildren().size() : pinProperty.getParent().getChildren().size())*30;
		return new Point(mode.getWidth(), dialogHeight < mode.getHeight() ? dialogHeight : mode.getHeight());
	}
}
