graph [
  directed 0
  node [
    id 1
    graphics [
      x 100.0
      y 100.0
    ]
  ]
  node [
    id 2
    graphics [
      x 300.0
      y 100.0
    ]
  ]
  node [
    id 3
    graphics [
      x 300.0
      y 300.0
    ]
  ]
  node [
    id 4
    graphics [
      x 100.0
      y 300.0
    ]
  ]
  edge [
    id 100
    source 1
    target 2
  ]
  edge [
    id 101
    source 2
    target 3
  ]
  edge [
    id 102
    source 3
    target 4
  ]
  edge [
    id 103
    source 4
    target 1
  ]
  edge [
    id 104
    source 1
    target 1
  ]
  edge [
    id 105
    source 2
    target 2
  ]
  edge [
    id 106
    source 3
    target 3
  ]
  edge [
    id 107
    source 4
    target 4
  ]
]
