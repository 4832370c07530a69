/*
 * Turns the index chosen in the inspector into an interrupt edge type and checks it against the
 * target processor. The edge access set comes from the linked periphery item (FPeriphery). For an
 * interrupt item with a source periphery, the set comes from that source, depending on the
 * interrupt type. For a capture item, it can come from the capture's linked interrupt. The target
 * processor's selectEdge then picks the actual edge, and check turns that result into an error or
 * into the extra text and symbolValue.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.shared.Messgs;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;

import java.util.Set;

/**
 * This class represents an inspector item that can be used for selection of the
 * interrupt edge type or to get selected edge type.
 */
public class TEdgeItem extends TPrphCtrl {

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TEdgeItem() {
		_init();
	}

	public void _copy(TEdgeItem _origin) {
		super._copy(_origin); // TPrphCtrl
	}

	@Override
	public Object _clone() {
		TEdgeItem dest = new TEdgeItem();
		dest._copy(this);
		return dest;
	}

	public TEdgeItem(TInspList List) {
		super(List);
		_init();
	}

	/**
	 * Extra text is displayed by default only if the value is meaningful.
	 */
	@Override
	public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
		return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
	}

	/**
	 * Needs a valid FIndex and, when a target CPU is set, a non-null FPeriphery, because both are
	 * used without checks; check makes sure of both before calling. A result of edgeAUTO means no
	 * edge could be selected, and ErrStr then holds the reason.
	 */
	public Cmpnts.TEdgeType _getSelEdge(StringBuffer ErrStr) {
		Cmpnts.TEdgeType Result;
		TStringList Pins = null;
		TPrphItem PrphItem = null;
		TCpu MainCpu;
		String EdgeDevice = "";
		Set<TAnyDevice.TCPUDevices> EdgeAccess = TAnyDevice.EMPTY_DEVICE;
		int Ind = 0;
		MainCpu = FList.PE_Sts.TgtCpu;
		if (MainCpu != null) {
			EdgeAccess = FPeriphery.getPrphAccess();
			if (FPeriphery instanceof TIntrItem && ((TIntrItem) FPeriphery).FIntSrcPeriphery != null) {
				PrphItem = ((TIntrItem) FPeriphery).FIntSrcPeriphery;
				switch (((TIntrItem) FPeriphery).getIntType()) {
				case intrEXTERNAL:
					DelphiSystem.Assert(PrphItem instanceof TEdgePinItem, "Unexpected type of item linked from edge "
							+ getItemNameSymbol() + " through external interrupt, " + "TEdgePinItem"
							+ " expected, but found: " + PrphItem.getClassName());
					// For an external interrupt, the edge access is replaced by the attributes of
					// the edge-capable device found for the source pin.
					EdgeDevice = MainCpu.getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo.eiiDEVICE_WITH_EDGES,
							PrphItem.getSelPeripheral(), null);
					EdgeAccess = MainCpu.getResAttr(EdgeDevice);
					break;
				case intrKEYBOARD:
					DelphiSystem.Assert(PrphItem instanceof TTimeUniversalItem, "TEdgeItem._getSelEdge: PrphItem is TTimeUniversalItem");
					EdgeDevice = PrphItem.getSelPeripheral();
					// For a keyboard interrupt, the set starts empty and takes the union of the
					// edge and level attributes of the edge devices of every pin that cooperates
					// with the source device. The result is what at least one pin supports.
					EdgeAccess = TAnyDevice.EMPTY_DEVICE;
					Pins = MainCpu.getCooperatives(EdgeDevice, TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE);
					for (Ind = Pins.count() - 1; Ind >= 0; Ind--) {
						EdgeDevice = MainCpu.getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo.eiiDEVICE_WITH_EDGES,
								Pins.get(Ind), null);
						EdgeAccess = TAnyDevice.union(EdgeAccess,
								TAnyDevice.intersect(MainCpu.getResAttr(EdgeDevice), TAnyDevice.CPU_DEVICES_ALL_EDGES_AND_LEVELS))
								.clone();
					}
					Pins.Destroy();
					break;
				case intrCAPTURE:
					// The capture's access is used only if it contains at least one capture edge;
					// otherwise the interrupt's own access is kept.
					if (!TAnyDevice.isIntersectEmpty(PrphItem.getPrphAccess(), Hw_Items.CAPTURE_EDGES))
						EdgeAccess = PrphItem.getPrphAccess();
					break;
				default:
					break;
				}
			} else {
				PrphItem = FPeriphery;
				// A capture item whose own access has no capture edges uses its linked interrupt's
				// access instead, but only when its resource exists on the CPU and an interrupt is
				// linked.
				if (FPeriphery instanceof TCaptItem && TAnyDevice.intersect(EdgeAccess, Hw_Items.CAPTURE_EDGES).isEmpty()
						&& MainCpu.existRes(PrphItem.getSelPeripheral()) && ((TCaptItem) FPeriphery).FInterrupt != null) {
					EdgeAccess = ((TCaptItem) FPeriphery).FInterrupt.getPrphAccess();
				}
			}
			Result = MainCpu.selectEdge(PrphItem.getSelPeripheral(), Cmpnts.TEdgeType.values()[FIndex], EdgeAccess,
					ErrStr);
		} else {
			// Without a target CPU, edgeAUTO is returned as the failure marker, together with the
			// "target CPU not selected" message.
			Result = Cmpnts.TEdgeType.edgeAUTO;
			ErrStr.setLength(0);
			ErrStr.append(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL));
		}
		return Result;
	} // TEdgeItem._getSelEdge

	/**
	 * getSelEdge returns the edge selected by the target processor for the
	 * requested edge
	 */
	public Cmpnts.TEdgeType getSelEdge() {
		Cmpnts.TEdgeType Result;
		StringBuffer ErrStr = new StringBuffer();
		Result = _getSelEdge(ErrStr);
		return Result;
	}

	/**
	 * getReqEdge gets the current edge value
	 */
	public Cmpnts.TEdgeType getReqEdge() {
		Cmpnts.TEdgeType Result;
		// Only negative indexes are mapped to edgeAUTO; an index past the enum's end is not
		// checked here.
		if (FIndex >= 0)
			Result = Cmpnts.TEdgeType.values()[FIndex];
		else
			Result = Cmpnts.TEdgeType.edgeAUTO;
		return Result;
	}

	@Override
	public void check() {
		super.check();
		// symbolValue becomes "undef" whenever no edge can be resolved.
		if (FIndex < 0) {
			setError("Unassigned edge");
			symbolValue = "undef";
		} else {
			// Without a periphery or a target processor, no error or extra text is set here and
			// symbolValue stays as it was.
			if (FPeriphery != null && getTargetProcessor() != null) {
				StringBuffer ErrStr = new StringBuffer();
				Cmpnts.TEdgeType SelEdge = _getSelEdge(ErrStr);
				if (SelEdge == Cmpnts.TEdgeType.edgeAUTO) {
					setError(ErrStr.toString());
					symbolValue = "undef";
				} else {
					setExtraTextOK(DevsProc.edgeToString(SelEdge));
					// The symbol table is indexed by the ordinal of the selected edge, so it must
					// have one entry per TEdgeType value.
					symbolValue = Hw_Items.EDGE_ITEM_EDGE_2_SYMBOL[SelEdge.ordinal()];
				}
			}
		}
	}

}
