/*
 * Records that component BeanChg depends either on every component of a given type or on one
 * inspector item of a given component. The kind is fixed by the constructor that is used, and only
 * the fields for that kind are filled. dependsOnBean reports whether a component is what the
 * record depends on, and containsLinkToBean reports whether the record refers to it in any role;
 * both compare components by reference.
 */
package com.lorridor.core.project;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.runtime.system.TObject;

public class TChgDependency extends TObject  {
	
	/**
	 * Used only by the component-type kind; the item constructor leaves it at its default.
	 */
	private  String componentType;
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		// A record made with the no-argument constructor is of the component-type kind.
		this.DependencyType = TChgDependencyType.chdtCOMPONENT_TYPE;
		this.componentType = "";
	}
		/** Emulator of default constructor */
	public TChgDependency () { super(); _init(); }
		/** Emulator of general copy procedure */
	public void _copy(TChgDependency _origin) {
		this.DependencyType = _origin.DependencyType;
		this.BeanChg = _origin.BeanChg;
		this.componentType = _origin.componentType;
		this.itemFromComponent = _origin.itemFromComponent;
		this.Item = _origin.Item;
	}
		/** Cloning procedure */
	public Object _clone () {
		TChgDependency dest = new TChgDependency();
		dest._copy(this);
		return dest;
	}
	
	/**
	 * Set only by the item constructor, and kept private so that outside code reads it only
	 * through the two queries.
	 */
	private  TCompnt itemFromComponent;
	
	public TChgDependencyType DependencyType;
	public enum TChgDependencyType {
	  chdtCOMPONENT_TYPE,
	  chdtITEM	;

     /**
      * Throws at the ends of the enum, as prev() does at the start.
      */
     public TChgDependencyType next() { return values()[ordinal()+1]; }

		public TChgDependencyType prev() { return values()[ordinal()-1]; }

		public static TChgDependencyType first() { return values()[0]; }

		public static TChgDependencyType last() { return values()[values().length-1]; }

		public boolean isLssThan(Enum<?> X) {
		  if (ordinal() < X.ordinal()) return true;
		  return false;
		}
		public boolean isLeqThan(Enum<?> X) {
		  if (ordinal() <= X.ordinal()) return true;
		  return false;
		}
		public boolean isGtrThan(Enum<?> X) {
		  if (ordinal() > X.ordinal()) return true;
		  return false;
		}
		public boolean isGeqThan(Enum<?> X) {
		  if (ordinal() >= X.ordinal()) return true;
		  return false;
		}
	}
	
	public TCompnt BeanChg;
	
	public TInspItem Item;
	
	/** Dependency on an inspector item of a component */
	public TChgDependency(TCompnt ABeanChg, TCompnt AItemBean, TInspItem AItem) {
	  // Calling _init first sets the defaults before the kind and links are filled in.
	  _init();
	  DependencyType = TChgDependencyType.chdtITEM;
	  BeanChg = ABeanChg;
	  itemFromComponent = AItemBean;
	  Item = AItem;
	}
	
	/** Dependency on a component type */
	public TChgDependency(TCompnt ABeanChg, String ABeanType) {
	  _init();
	  DependencyType = TChgDependencyType.chdtCOMPONENT_TYPE;
	  BeanChg = ABeanChg;
	  componentType = ABeanType;
	}
	
	/**
	 * For an item record, only the exact component object given with the item matches. For a type
	 * record, any component whose getCompType() equals the stored type matches. BeanChg itself
	 * never matches here, and null always gives false.
	 */
	public boolean dependsOnBean(TCompnt compnt) {
	  if (compnt != null && (DependencyType == TChgDependencyType.chdtITEM && itemFromComponent == compnt || DependencyType == TChgDependencyType.chdtCOMPONENT_TYPE && (compnt.getCompType()).equals(componentType))) return true;
	  else return false;
	}
	/**
	 * Unlike dependsOnBean, this matches BeanChg as well and never matches by type, so a type
	 * record links only to its own owner.
	 */
	public boolean containsLinkToBean(TCompnt compnt) {
	  if (compnt != null && (compnt == BeanChg || DependencyType == TChgDependencyType.chdtITEM && itemFromComponent == compnt)) return true;
	  else return false;
	}
}
