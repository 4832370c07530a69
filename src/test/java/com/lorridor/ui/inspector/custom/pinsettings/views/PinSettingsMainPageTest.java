/*
 * Drives the pin settings page in a real SWT shell on a component tree built by hand. The tree has
 * a processor item, a peripheral device item and a pin settings group; inside it a routing group
 * holds one peripheral group of drop-down signal and direction items, and a pins group holds one
 * item per pin with a user name item under it, both groups taking their editor data from the
 * shipped MinCPU bean. show opens the page in a tab folder, pump runs queued work, find walks the
 * shell's controls by type and choose switches the view radio buttons. The tests then read grid,
 * tree and table rows, edit cells and check routing, sorting, colors and unsupported states.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.InspList;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.UtilsXML;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.componentautotest.AutoTestProject;
import com.lorridor.core.items.EnumItem;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.ui.inspector.custom.pinsettings.model.InspItemSelectedFunctionEditSupportForSIU;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUModelInspItemProvider;
import com.lorridor.ui.swt.widgets.InstantSearchList;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Opens the pin settings page in a shell on a pin settings component of the test's own (one
 * peripheral CAN0 with the signals TX and RX, routed to the pins PTA1 and PTA2) and reads its three
 * views: the expanded grid, the collapsed tree and the routing table; edits the routing on the shipped
 * processor MinCPU. Needs a display (run under xvfb-run).
 */
public class PinSettingsMainPageTest {

	/** Values of a test item. */
	static class Values {
		/**
		 * All empty by default, so an item without set text reads as empty, not null.
		 */
		String text = "", editorData = "", extraText = "";
		/**
		 * Texts offered in the item's drop-down; an empty list means no choices.
		 */
		List<String> dropDown = new ArrayList<String>();
	}

	/**
	 * Lets the add helper reach the values of any of the test's item kinds through one call.
	 */
	interface Valued {
		Values values();
	}

	/**
	 * A plain item whose text, editor data and extra text come from its values; it is always
	 * visible and writable.
	 */
	static class Item extends InspItem implements Valued {
		final Values v = new Values();

		/**
		 * The null third argument goes to the base constructor as is; symbol and name are set
		 * after it returns.
		 */
		Item(Comp owner, InspItem parent, String symbol, String name) {
			super(owner, parent, null);
			this.symbol = symbol;
			this.itemName = name;
		}

		public Values values() {
			return v;
		}

		@Override public String getText() { return v.text; }
		/**
		 * Both setters write the same field, so a change made through either path shows in
		 * getText.
		 */
		@Override public void setText(String text) { v.text = text; }
		@Override public void setTextOnBackground(String text) { v.text = text; }
		@Override public String getEditorData() { return v.editorData; }
		@Override public String getExtraText() { return v.extraText; }
		@Override public boolean isVisible() { return true; }
		@Override public boolean isReadOnly() { return false; }
	}

	/**
	 * An always visible, always expanded group; it has no setters, so its text stays what add gave
	 * it.
	 */
	static class Group extends GroupItem implements Valued {
		final Values v = new Values();

		Group(Comp owner, InspItem parent, String symbol, String name) {
			super(owner, parent, null);
			this.symbol = symbol;
			this.itemName = name;
		}

		public Values values() {
			return v;
		}

		@Override public String getText() { return v.text; }
		@Override public String getEditorData() { return v.editorData; }
		@Override public boolean isVisible() { return true; }
		@Override public boolean isExpanded() { return true; }
	}

	/** A signal or a direction: a drop-down item. */
	static class Choice extends EnumItem implements Valued {
		final Values v = new Values();

		Choice(Comp owner, InspItem parent, String symbol, String name) {
			super(owner, parent, null);
			this.symbol = symbol;
			this.itemName = name;
		}

		public Values values() {
			return v;
		}

		@Override public String getText() { return v.text; }
		@Override public void setText(String text) { v.text = text; }
		@Override public void setTextOnBackground(String text) { v.text = text; }
		@Override public String getEditorData() { return v.editorData; }
		@Override public String getExtraText() { return v.extraText; }
		@Override public boolean isVisible() { return true; }
		@Override public boolean isReadOnly() { return false; }

		/**
		 * Built from the status list, so both lists offer the same entries in the same order.
		 */
		@Override
		public List<IInspectorDropDownValue> getDropDownValues() {
			return new ArrayList<IInspectorDropDownValue>(getDropDownValuesWithStatus());
		}

		@Override
		public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {
			// Wraps each text as one value whose text, identification and description are all that
			// text and whose status is 0.
			List<IInspectorDropDownValueAndStatus> result = new ArrayList<IInspectorDropDownValueAndStatus>();
			for (final String text : v.dropDown) {
				result.add(new IInspectorDropDownValueAndStatus() {
					public String getText() { return text; }
					public String getIdentification() { return text; }
					public String getDescription() { return text; }
					public int getStatus() { return 0; }
				});
			}
			return result;
		}

		@Override
		public List<String> getDropDownTextValues() {
			// Returns the live list, so changes to v.dropDown show at once.
			return v.dropDown;
		}
	}

	/**
	 * A peripheral name item backed by its values, used here as the user's name for a pin.
	 */
	static class PeripheralNameItemValue extends PeripheralNameItem implements Valued {
		final Values v = new Values();

		PeripheralNameItemValue(Comp owner, InspItem parent, String symbol, String name) {
			super(owner, parent, null);
			this.symbol = symbol;
			this.itemName = name;
		}

		public Values values() {
			return v;
		}

		@Override public String getText() { return v.text; }
		@Override public void setText(String text) { v.text = text; }
		@Override public boolean isVisible() { return true; }
		@Override public boolean isReadOnly() { return false; }
	}

	/** The pin settings component. */
	static class PinSettings extends Bean {
		/**
		 * The component's own list, returned by getProperties and filled by open.
		 */
		final InspList properties = new InspList(this);

		PinSettings() {
			super(new IPEProjectObject(), null);
		}

		/**
		 * Always ready, and waitForUpdated returns true at once, so the page never waits on this
		 * component.
		 */
		@Override public boolean isReadyToEdit() { return true; }
		@Override public InspList getProperties() { return properties; }
		@Override public boolean waitForUpdated(boolean forceUpdate, int timeout) { return true; }
	}

	/**
	 * Sets text and editor data and, when given a parent, appends the item to the parent's
	 * children; with null the caller adds it, as for top-level items. It returns the same item so
	 * calls can nest.
	 */
	static <T extends InspItem & Valued> T add(InspItem parent, T item, String text, String editorData) {
		item.values().text = text;
		item.values().editorData = editorData;
		if (parent != null) {
			parent.getChildren().add(item);
		}
		return item;
	}

	private Display display;
	private Shell shell;
	private PinSettings component;
	private PinSettingsMainPage page;

	/** Opens the page on the component of a project whose active processor is cpu (none when null). */
	private void open(final CPU cpu) {
		// A project that reports cpu as its active processor and never waits.
		ProjectPE project = new ProjectPE() {
			@Override public CPU getActiveCpu() { return cpu; }
			@Override public boolean waitForUpdated(boolean forceUpdate, int timeout) { return true; }
		};
		component = new PinSettings();
		component.setProject(project);
		List<InspItem> top = component.properties.getChildren();
		// MCU1 matches the type the test processors report; the extra text is the message the page
		// shows when no processor is active.
		Item processor = add(null, new Item(component, null, "Processor", "Processor"), "MCU1", "");
		processor.v.extraText = "No processor selected";
		top.add(processor);
		top.add(add(null, new Item(component, null, "PeriphDevice", "Peripheral device"), "CAN0", ""));
		// Editor data read from the MinCPU bean, so the page gets the same settings as for a
		// shipped processor.
		Group settings = add(null, new Group(component, null, "PinSettings", "Pin settings"), "",
				shippedEditorData("PinSettings"));
		top.add(settings);
		Group routing = add(settings, new Group(component, settings, "Routing", "Routing"), "", "collapsed=\"false\"");
		// the peripheral's editor data gives its tab color
		Group can = add(routing, new Group(component, routing, "CAN0", "CAN0"), "", "color=\"#FF8000\"");
		// Each row holds the signal symbol, signal name, pin symbol, pin name and direction.
		String[][] signals = { { "CAN0_TX", "TX", "Pin1", "PTA1", "out" }, { "CAN0_RX", "RX", "Pin2", "PTA2", "in" } };
		Group pins = add(settings, new Group(component, settings, "ElectricalProperties", "Pins"), "",
				shippedEditorData("ElectricalProperties"));
		// Pin numbers start at 1 and grow per signal, giving Pin 1: PTA1 and Pin 2: PTA2.
		int number = 1;
		for (String[] signal : signals) {
			// The signal's text is its pin, and its editor data ties it to its pin symbol and the
			// signal's direction.
			Choice item = add(can, new Choice(component, can, signal[0], signal[1]), signal[3],
					"<pins_directions><pin_directions pin_symbol=\"" + signal[2] + "\" directions=\"" + signal[4]
							+ "\"/></pins_directions>");
			// The choices are automatic, disabled and the signal's own pin, and the extra text
			// also holds that pin.
			item.v.dropDown.addAll(Arrays.asList("automatic", "<Disabled>", signal[3]));
			item.v.extraText = signal[3];
			// The direction's symbol adds _Dir to the signal's, giving for instance CAN0_TX_Dir,
			// which a test looks up.
			Choice direction = add(can, new Choice(component, can, signal[0] + "_Dir", signal[1] + " direction"), signal[4],
					"");
			direction.v.dropDown.addAll(Arrays.asList("in", "out"));
			// The pin's text is the signal name, and its editor data gives its coordinates and the
			// function reference back to the signal.
			Item pin = add(pins, new Item(component, pins, signal[2], "Pin " + number++ + ": " + signal[3]), signal[1],
					"<coords value=\"" + signal[3] + "\"/><pin_function_property_ref symbol=\"" + signal[0]
							+ "\" function_abbreviation=\"" + signal[1] + "\" directions=\"" + signal[4] + "\"/>");
			// the pin's name that the user may change
			add(pin, new PeripheralNameItemValue(component, pin, signal[2] + "_UserName", "Pin name"), signal[3], "");
		}
		show(component);
	}

	/** Opens the page on the component in a shell. */
	private void show(Bean component) {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		final CTabFolder folder = new CTabFolder(shell, SWT.NONE);
		page = new PinSettingsMainPage();
		// An empty inspector view is enough for the page.
		page.setInspectorView(() -> { });
		// showFor must accept the component before its control is built.
		assertTrue(page.showFor(component));
		final CTabItem tab = new CTabItem(folder, SWT.NONE);
		tab.setText(page.getName());
		// The control is created inside a default realm on the display, which data binding
		// requires.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> tab.setControl(page.createControl(folder)));
		folder.setSelection(tab);
		shell.setSize(1000, 700);
		shell.open();
		// Runs the work that opening queued, so the views are filled before the test reads them.
		pump();
	}

	/** The editor data of the item with the symbol in the shipped processor MinCPU, as the bean loader reads it. */
	private static String shippedEditorData(String symbol) {
		try {
			// The path is relative to the working directory, so the test must run from the project
			// root.
			Element bean = new SAXBuilder().build(new File("src/main/system/CPUs/MinCPU/MinCPU.bean")).getRootElement();
			// Checks every Symbol element; its parent is the item, whose own Symbol child must
			// equal the wanted symbol.
			for (Iterator<?> symbols = bean.getDescendants(new ElementFilter("Symbol")); symbols.hasNext();) {
				Element item = ((Element) symbols.next()).getParentElement();
				if (symbol.equals(item.getChildText("Symbol"))) {
					Element editorData = item.getChild("EditorData");
					// A missing EditorData gives an empty string, otherwise its content as XML
					// text.
					return editorData == null ? "" : UtilsXML.elementContentToString(editorData);
				}
			}
		} catch (Exception e) {
			// Parse and read errors become unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
		// No item with that symbol ends the test with an error.
		throw new IllegalStateException("no item " + symbol);
	}

	@After
	public void close() {
		// A test that never opened a page has no shell and nothing to dispose.
		if (shell != null) {
			page.dispose();
			shell.dispose();
		}
	}

	private void pump() {
		// readAndDispatch returns false once nothing is waiting, so the loop runs all work already
		// queued, without sleeping.
		while (display.readAndDispatch()) {
			// run the queued user-interface work
		}
	}

	/**
	 * Depth first, each control before its children.
	 */
	private static void collect(Control control, List<Control> result) {
		result.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, result);
			}
		}
	}

	/**
	 * Walks the shell's tree on every call, so controls made after opening are found too, in tree
	 * order, which get(0) relies on.
	 */
	private <T extends Control> List<T> find(Class<T> type) {
		List<Control> all = new ArrayList<Control>();
		collect(shell, all);
		List<T> result = new ArrayList<T>();
		for (Control control : all) {
			if (type.isInstance(control)) {
				result.add(type.cast(control));
			}
		}
		return result;
	}

	/**
	 * Sets the radio states first, since setSelection fires no event, then sends Selection to the
	 * button with the label so the page reacts, and pumps.
	 */
	private void choose(String radio) {
		for (Button button : find(Button.class)) {
			if ((button.getStyle() & SWT.RADIO) != 0) {
				button.setSelection(radio.equals(button.getText()));
			}
		}
		for (Button button : find(Button.class)) {
			if (radio.equals(button.getText())) {
				button.notifyListeners(SWT.Selection, null);
			}
		}
		pump();
	}

	@Test
	public void showsTheSignalsInTheThreeViews() {
		// A processor of type MCU1 that supports the pins model.
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		assertTrue(page.getStatus().isOK());
		List<String> tabs = new ArrayList<String>();
		for (CTabFolder folder : find(CTabFolder.class)) {
			for (CTabItem item : folder.getItems()) {
				tabs.add(item.getText());
			}
		}
		// The tabs are gathered from every folder in the shell, the test's own folder included.
		assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("Pins/Signals", "CAN0")));

		// expanded view (the default): the grid lists the peripheral's signals and their pins
		List<Grid> grids = find(Grid.class);
		assertTrue("no grid", !grids.isEmpty());
		List<String> rows = new ArrayList<String>();
		for (GridItem item : grids.get(0).getItems()) {
			List<String> cells = new ArrayList<String>();
			for (int i = 0; i < grids.get(0).getColumnCount(); i++) {
				cells.add(item.getText(i));
			}
			rows.add(String.join("|", cells));
		}
		// signal | (auto init) | input pin | output pin | (power rail) | selected pin: TX goes out, RX comes in
		assertEquals(Arrays.asList("TX|||PTA1||PTA1", "RX||PTA2|||PTA2"), rows);

		// collapsed view: a tree with a row per signal
		choose("Collapsed");
		// Reads only the first two columns, signal and pin.
		List<String> treeRows = new ArrayList<String>();
		for (Tree tree : find(Tree.class)) {
			for (TreeItem item : tree.getItems()) {
				treeRows.add(item.getText(0) + "|" + item.getText(1));
			}
		}
		assertEquals(Arrays.asList("TX|PTA1", "RX|PTA2"), treeRows);

		// routing view: a table with a row per pin
		choose("Routing Pins");
		List<String> tableRows = new ArrayList<String>();
		for (Table table : find(Table.class)) {
			for (TableItem item : table.getItems()) {
				tableRows.add(item.getText(0) + "|" + item.getText(1) + "|" + item.getText(2));
			}
		}
		// pin number | pin name | the user's name of the pin
		assertEquals(Arrays.asList("1|PTA1|PTA1", "2|PTA2|PTA2"), tableRows);

		// a click on the pin name's header sorts by it, a second click in the other direction
		Table table = find(Table.class).get(0);
		// Counts the columns titled Pin Name, so the final check proves exactly one was found and
		// clicked.
		int sorted = 0;
		for (TableColumn column : table.getColumns()) {
			if ("Pin Name".equals(column.getText())) {
				sorted++;
				// The first click sorts ascending and puts PTA1 first; the second reverses the
				// order, putting PTA2 first with a down sort direction.
				column.notifyListeners(SWT.Selection, new Event());
				assertEquals("PTA1", table.getItem(0).getText(1));
				column.notifyListeners(SWT.Selection, new Event());
				assertEquals("PTA2", table.getItem(0).getText(1));
				assertEquals(SWT.DOWN, table.getSortDirection());
			}
		}
		assertEquals(1, sorted);
	}

	@Test
	public void theCollapsedViewRoutesTheSignalToThePinChosenInItsCombo() throws Throwable {
		// The project is used as a JUnit rule by hand: apply wraps the statement and evaluate runs
		// it, so the body runs with mcu set up.
		final AutoTestProject mcu = new AutoTestProject();
		mcu.apply(new Statement() {
			@Override
			public void evaluate() throws InterruptedException {
				// the shipped processor MinCPU: UART0's TX can go to PTA2 (its default) or PTA3
				show(mcu.cpu);
				choose("Collapsed");
				PinTableComboView view = find(PinTableComboView.class).get(0);
				// Column 1 of the first tree row is TX's pin selection.
				view.treeViewer.editElement(view.treeViewer.getTree().getItem(0).getData(), 1);
				assertTrue("TX's pin selection opens no combo", view.treeViewer.isCellEditorActive());
				CCombo combo = find(CCombo.class).get(0);
				assertEquals(Arrays.asList("Automatic", "PTA2", "PTA3"), Arrays.asList(combo.getItems()));
				// Index 2 is PTA3.
				combo.select(2);
				combo.notifyListeners(SWT.Selection, new Event());
				InspItem tx = mcu.cpu.findBySymbol("UART0_TX");
				// Routing finishes later, so the loop pumps and sleeps in 20 ms steps until the
				// extra text reads PTA3 or 20 seconds pass; after a timeout the checks below fail
				// on the pin.
				long end = System.currentTimeMillis() + 20000;
				while (!"PTA3".equals(tx.getExtraText()) && System.currentTimeMillis() < end) {
					pump();
					Thread.sleep(20);
				}
				// the service routed the signal: its pin is PTA3
				assertEquals("PTA3", tx.getText());
				assertEquals("PTA3", tx.getExtraText());
			}
		}, Description.EMPTY).evaluate();
	}

	@Test
	public void theCollapsedViewSetsTheDirectionChosenInItsCombo() {
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		choose("Collapsed");
		PinTableComboView view = find(PinTableComboView.class).get(0);
		// TX's direction offers "in" and "out", with no automatic entry before them
		view.treeViewer.editElement(view.treeViewer.getTree().getItem(0).getData(), 2);
		assertTrue("TX's direction opens no editor", view.treeViewer.isCellEditorActive());
		// Selecting in the search list applies the choice, and the pump lets the change reach the
		// item.
		find(InstantSearchList.class).get(0).setSelection("in");
		pump();
		assertEquals("in", component.findBySymbol("CAN0_TX_Dir").getText());
	}

	@Test
	public void withNoRowSelectedTheGridIgnoresF2AndARightClickBelowTheRows() {
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		Grid grid = find(Grid.class).get(0);
		// Nothing is selected after opening.
		assertEquals(0, grid.getSelection().length);
		Event f2 = new Event();
		// F2 with no row selected must leave the selection empty.
		f2.keyCode = SWT.F2;
		grid.notifyListeners(SWT.KeyDown, f2);
		// a right-click in the first pin column, below the last row: no row, so no menu
		Event click = new Event();
		click.button = 3;
		// The grid's x plus the first two column widths plus 5 lands just inside the third column;
		// y is 2 pixels above the bottom of the client area.
		click.x = grid.getBounds().x + grid.getColumn(0).getWidth() + grid.getColumn(1).getWidth() + 5;
		click.y = grid.getClientArea().height - 2;
		grid.notifyListeners(SWT.MouseDown, click);
		assertEquals(0, grid.getSelection().length);
		// No menu is set on the grid.
		assertEquals(null, grid.getMenu());
	}

	@Test
	public void routingPinsViewRoutesTheClickedPinsFunction() {
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		InspItem tx = component.findBySymbol("CAN0_TX");
		// TX starts disabled, so only the tick in the dialog can route it.
		tx.setText("<Disabled>");
		choose("Routing Pins");
		Table table = find(Table.class).get(0);
		// The first row is PTA1.
		table.setSelection(0);
		// Column 3 of the first row; the click goes to its centre.
		Rectangle cell = table.getItem(0).getBounds(3);
		Event click = new Event();
		click.button = 1;
		click.x = cell.x + cell.width / 2;
		click.y = cell.y + cell.height / 2;
		// a click on PTA1's selected function opens the pin's routing dialog on the workbench's window,
		// which a unit test has not: the test opens the dialog on its shell, ticks TX and closes it
		try {
			table.notifyListeners(SWT.MouseDown, click);
			fail("no routing dialog");
		} catch (IllegalStateException e) {
			assertEquals("Workbench has not been created yet.", e.getMessage());
		}
		// The dialog is built inside a realm for its data binding and opened without blocking, so
		// the test can work its controls.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			PinRoutingDialog dialog = new PinRoutingDialog(shell, component.findBySymbol("Pin1"), component);
			dialog.setBlockOnOpen(false);
			dialog.open();
			List<Control> controls = new ArrayList<Control>();
			collect(dialog.getShell(), controls);
			for (Control control : controls) {
				// Ticks every check box and sends Selection, since setSelection alone fires no
				// event.
				if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0) {
					((Button) control).setSelection(true);
					control.notifyListeners(SWT.Selection, new Event());
				}
			}
			pump();
			dialog.close();
			dialog.disposeDecoratorSupport();
		});
		// Ticking TX in PTA1's dialog routed TX to PTA1.
		assertEquals("PTA1", tx.getText());
	}

	@Test
	public void aProcessorInErrorWithoutPeripheralDeviceIsUnsupported() {
		// The override makes the extended status 1; with the other three arguments null, the check
		// must report the configuration unsupported.
		Item processor = new Item(null, null, "Processor", "Processor") {
			@Override public int getExtendedStatus() { return 1; }
		};
		assertFalse(GenericPeripheralTabGridView.isConfigurationSupported(processor, null, null, null));
	}

	@Test
	public void aSwitchThatReloadsThePagesForANewPowerRailGroupBuildsNothingHere() {
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		// the switched configuration has power rails, which this page has no page for yet
		component.properties.getChildren().add(new Item(component, null, "PowerRailGrp", "Power rails"));
		find(GenericPeripheralTabGridView.class).get(0).beanChanged(component, Comp.BEAN_EVENT_CHANGED, true);
	}

	@Test
	public void anotherViewClosedLeavesThisViewsTabColors() {
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		// a second page on the component, as a second inspector shows it, is opened and closed
		PinSettingsMainPage other = new PinSettingsMainPage();
		other.setInspectorView(() -> { });
		assertTrue(other.showFor(component));
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> other.createControl(new CTabFolder(shell, SWT.NONE)));
		other.dispose();
		// the routing dialog colors the pin by its peripheral's tab
		assertEquals(new RGB(255, 128, 0), PinRoutingDialog.getPeripheralColor(component.findBySymbol("CAN0_TX")).getRGB());
	}

	@Test
	public void theOnlyFunctionOfAPinChosenInItsComboIsRouted() throws Exception {
		open(new CPU(new IPEProjectObject(), null) {
			@Override public String getType() { return "MCU1"; }
			@Override public boolean isPinsModelSupported() { return true; }
		});
		InspItem tx = component.findBySymbol("CAN0_TX");
		// An empty text leaves TX unrouted before the edit.
		tx.setText("");
		// PTA1 can take TX alone, so its combo has no "Automatic" entry: index 0 is TX
		InspItemSelectedFunctionEditSupportForSIU editing = find(SIUViewer.class).get(0).editSupportFunctionSelection;
		// setValue is protected in EditingSupport, so the test calls it through reflection.
		Method setValue = EditingSupport.class.getDeclaredMethod("setValue", Object.class, Object.class);
		setValue.setAccessible(true);
		// The provider stands for Pin1's row, and 0 is the combo index.
		setValue.invoke(editing, new SIUModelInspItemProvider(component, "Pin1",
				find(GenericPeripheralTabGridView.class).get(0).objUtility), 0);
		assertEquals("PTA1", tx.getText());
	}

	@Test
	public void withoutProcessorTheConfigurationIsUnsupported() {
		// No active processor.
		open(null);
		assertEquals(IStatus.ERROR, page.getStatus().getSeverity());
		List<String> labels = new ArrayList<String>();
		for (Label label : find(Label.class)) {
			labels.add(label.getText());
		}
		// the processor item's message is shown and the view choice is off
		assertTrue(labels.toString(), labels.contains("No processor selected"));
		// Every button labelled Collapsed must be disabled.
		for (Button button : find(Button.class)) {
			if ("Collapsed".equals(button.getText())) {
				assertTrue(!button.getEnabled());
			}
		}
	}
}
