package com.lorridor.core.repositories;

public interface IComponentRepository {
}
