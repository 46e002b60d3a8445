/*
 * Pairs a value of type V with its display label of type L.
 */
package cn.jalbeza.basic.toolkit.domain;

/**
 * 枚举：值与名称
 */
public interface Enum<V, L> {

    V getValue();

    L getLabel();
}
