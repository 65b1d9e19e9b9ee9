package com.galmeto.base.been;

/**
 * Payload of NormalPkRankFinal (normal_pkRankFinal, the PK gift ranking). No caller reads a field
 * of it.
 */
public class PkRankFinal {
}
