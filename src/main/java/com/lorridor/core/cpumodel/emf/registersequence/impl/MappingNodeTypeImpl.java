/*
 * Base mapping-node object. Evaluation in either direction throws IllegalAccessError, it always
 * reports dependence on the user property value, and it lists its contained expression nodes in
 * eContents order.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Mapping Node Type</b></em>'.
 */
public class MappingNodeTypeImpl extends EObjectImpl implements IMappingNodeType {
	/**
	 * Ctor
	 */
	protected MappingNodeTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.MAPPING_NODE_TYPE;
	}

	@Override
	public ExpressionValue evaluate(Number inputValue) {
		// This is an Error, not an Exception, so catch (Exception) blocks will not intercept it.
		throw new IllegalAccessError();
	}

	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
		throw new IllegalAccessError();
	}

	@Override
	public boolean isDependingOnUserPropertyValue() {
		// Constant true, whatever children are contained.
		return true;
	}

	@Override
	public List<IExpressionNodeType> getExpressionChildren() {
		EList<EObject> contents = eContents();
		// Capacity is sized to all contents as an upper bound; the order of eContents is kept and
		// non-expression children are skipped.
		List<IExpressionNodeType> result = new ArrayList<IExpressionNodeType>(
				contents.size());
		for (EObject obj : contents) {
			if (obj instanceof IExpressionNodeType) {
				IExpressionNodeType node = (IExpressionNodeType) obj;
				result.add(node);
			}
		}
		return result;
	}

} //MappingNodeTypeImpl
