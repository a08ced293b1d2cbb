// Stand-in for the maker's core library (HItemStack): a material with a name and lore.
package com.melvotia.core.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class HItemStack {
    private final Material material;
    private String name;
    private List<String> lore = new ArrayList<>();

    public HItemStack(Material material) {
        this.material = material;
        this.name = material.name();
    }

    public HItemStack(HItemStack item) {
        this.material = item.material;
        this.name = item.name;
        this.lore = new ArrayList<>(item.lore);
    }

    public HItemStack name(String name) {
        this.name = name;
        return this;
    }

    public HItemStack lores(List<String> lore) {
        this.lore = lore;
        return this;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }

    @Override
    public String toString() {
        return name + " " + lore;
    }
}
