package com.lorridor.core;

public class ProjectPE implements com.lorridor.core.PEinterface.IPEProject {
}
