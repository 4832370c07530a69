package com.lorridor.core.db;

/**
 * Package outline geometry of the processor for drawing the chip; the client's copy of
 * core.pe.TCpuLookup. packageType is the ordinal of IOTypes.TPackageType.
 */
public class CPUPackage {
	/** Side of the package, in the order of IOTypes.TOrientation. */
	public enum Orientation {
		/**
		 * Keep this order: it must match IOTypes.TOrientation, whose values map by position.
		 */
		UP, RIGHT, DOWN, LEFT
	}

	/** Position of pin 1 on its side, in the order of IOTypes.TPin1Position. */
	public enum Pin1Position {
		/**
		 * Keep this order: it must match IOTypes.TPin1Position.
		 */
		EDGE, CENTER
	}

	public int packageType;
	public float packageWidth;
	public float packageHeight;
	public int horizontalPinCount;
	public int verticalPinCount;
	public float chamferLT;
	public float chamferLB;
	public float chamferRT;
	public float chamferRB;
	public float pinWidth;
	public float pinLength;
	public Pin1Position pin1Position = Pin1Position.EDGE;
	public Orientation pin1Side = Orientation.UP;
	public float pin2pinHoriz;
	public float pin2pinVert;
	public float pin2edgeHoriz;
	public float pin2edgeVert;
	public Orientation signSide = Orientation.UP;
	public float signSize;
}
