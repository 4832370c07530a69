/*
 * Builds small trees of Node objects and checks which table style TableGroupsDetector picks for a
 * group, and the reason it gives for refusing a style. PROVIDER answers the detector's questions
 * from a Node alone: the label serves as both ID and label, having children makes a node a group,
 * and the editableInCell flag says whether a table cell editor can edit it. row builds one group
 * with a Mode cell, whose editability the test chooses, and a Priority cell that is always
 * editable. Each test then varies one cell or the structure of the rows.
 */
package com.lorridor.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.lorridor.core.defs.Types;

public class TableGroupsDetectorTest {

	/** A node: a group when it has children, a cell otherwise. */
	static class Node {
		final String label;
		final boolean editableInCell;
		final List<Node> children = new ArrayList<Node>();

		Node(String label, boolean editableInCell, Node... children) {
			this.label = label;
			this.editableInCell = editableInCell;
			this.children.addAll(Arrays.asList(children));
		}
	}

	/**
	 * Every node is shown in a table column and none is a list property, so only the children and
	 * the editable flag steer the detection.
	 */
	static final TableGroupsDetector.IObjectInfoProvider<Node> PROVIDER = new TableGroupsDetector.IObjectInfoProvider<Node>() {
		public String getID(Node element) { return element.label; }
		public String getLabel(Node element) { return element.label; }
		public List<Node> getChildren(Node element) { return element.children; }
		public boolean canBeEditedInTableCellEditor(Node element) { return element.editableInCell; }
		public boolean isDisplayedInTheTableColumn(Node element) { return true; }
		public boolean isGroupProperty(Node element) { return !element.children.isEmpty(); }
		public boolean isListProperty(Node element) { return false; }
	};

	static Node row(String name, boolean editable) {
		return new Node(name, false, new Node("Mode", editable), new Node("Priority", true));
	}

	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own detector.
	 */
	private final TableGroupsDetector<Node> detector = new TableGroupsDetector<Node>(PROVIDER);

	@Test
	public void groupsOfEqualRowsAreATable() {
		Node group = new Node("Channels", false, row("Channel0", true), row("Channel1", true));
		assertEquals(Types.GroupItemStyle.TABLE, detector.detectTableObject(group));
		assertNull(detector.getReasonWhyTableStyleCannotBeUsed(group, Types.GroupItemStyle.TABLE));
	}

	@Test
	public void cellsThatCannotBeEditedInATableGiveMasterDetail() {
		Node group = new Node("Channels", false, row("Channel0", false), row("Channel1", false));
		// A Mode cell that a cell editor cannot edit rules out a plain table, and the reason names
		// that cell. A master-detail table still fits.
		assertEquals(Types.GroupItemStyle.MASTER_DETAIL_TABLE, detector.detectTableObject(group));
		assertTrue(detector.getReasonWhyTableStyleCannotBeUsed(group, Types.GroupItemStyle.TABLE).contains("Mode"));
		assertNull(detector.getReasonWhyTableStyleCannotBeUsed(group, Types.GroupItemStyle.MASTER_DETAIL_TABLE));
	}

	@Test
	public void rowsOfDifferentStructureAreNoTable() {
		Node other = new Node("Channel1", false, new Node("Mode", true), new Node("Enabled", true));
		Node group = new Node("Channels", false, row("Channel0", true), other);
		// Rows whose children differ (Priority versus Enabled) get no style at all. The reason
		// names the child that has no match.
		assertNull(detector.detectTableObject(group));
		assertTrue(detector.getReasonWhyTableStyleCannotBeUsed(group, Types.GroupItemStyle.MASTER_DETAIL_TABLE).contains("Enabled"));
		// A group with a single row is not detected as a table either.
		assertNull(detector.detectTableObject(new Node("One", false, row("Channel0", true))));
	}
}
