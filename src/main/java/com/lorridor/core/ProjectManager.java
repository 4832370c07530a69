package com.lorridor.core;

public class ProjectManager {
}
