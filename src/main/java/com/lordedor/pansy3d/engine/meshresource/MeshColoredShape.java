package com.lordedor.pansy3d.engine.meshresource;

public class MeshColoredShape {
}
